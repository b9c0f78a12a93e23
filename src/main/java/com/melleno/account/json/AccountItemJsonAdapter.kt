/*
 * Reads and writes AccountItem as a JSON object with the keys itemName and itemValue. fromJson
 * walks the object against a fixed name table and clears one mask bit for each property it reads.
 * If both keys were read, it calls the plain constructor; otherwise it calls a reflected
 * constructor that takes the mask, so unread properties keep their defaults. toJson writes both
 * keys in a fixed order and rejects a null value.
 */
package com.melleno.account.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ClassName:AccountItemJsonAdapter
 *
 */
class AccountItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountItem>() {
    /**
     * selectName returns the position in this list, 0 for itemName and 1 for itemValue, and the
     * when branches in fromJson depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("itemName", "itemValue")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "itemName")

    @Volatile
    private var cachedConstructor: Constructor<AccountItem>? = null

    override fun toString(): String = buildString (33) {
        append("GeneratedJsonAdapter(").append("AccountItem").append(')')
    }

    override fun fromJson(reader: JsonReader): AccountItem {
        // Each bit still set marks a property that was not read and takes its default.
        var mask: Int = -1
        var itemName: String? = null
        var itemValue: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here instead of falling back to the empty default.
                    itemName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemName", "itemName", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    itemValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemValue", "itemValue", reader)
                    mask = mask and 0x2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // The mask starts at -1 (all bits set), and clearing bits 0 and 1 gives 0xfffffffc, so
        // both keys were present. With only itemName read, the mask is 0xfffffffe and itemValue
        // becomes "".
        return if (mask == 0xfffffffc.toInt()) {
            AccountItem(
                itemName = itemName as String,
                itemValue = itemValue as String
            )
        } else {
            val localConstructor = cachedConstructor
                ?: AccountItem::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
            // Unread locals are still null here, but their set bits make the constructor ignore
            // them.
            localConstructor.newInstance(itemName, itemValue, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: AccountItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("itemName")
        stringAdapter.toJson(writer, value.itemName)

        writer.name("itemValue")
        stringAdapter.toJson(writer, value.itemValue)

        writer.endObject()
    }
}
