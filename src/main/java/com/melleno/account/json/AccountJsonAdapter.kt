/*
 * Reads and writes Account as a JSON object with six keys, giving each property's value to a Moshi
 * adapter obtained once per adapter instance. fromJson matches each name against a fixed option
 * table, stores the decoded value and clears that property's mask bit. Unknown keys are skipped.
 * When all six keys were read, the primary constructor is used; otherwise a reflected constructor
 * receives the mask and applies the defaults for the missing keys. uuid is in neither direction:
 * it is not in the option table and toJson never writes it, so every decoded Account gets a new
 * one.
 */
package com.melleno.account.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Account>() {
    /**
     * The index of each name here is the branch number in fromJson's when: name 0, accountItemList
     * 1, tagList 2, favorite 3, lastEditTime 4, dynamicPassword 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "accountItemList",
        "tagList",
        "favorite",
        "lastEditTime",
        "dynamicPassword")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * The lists are requested as a parameterized List type, so Moshi decodes each element with the
     * adapter for AccountItem or Tag.
     */
    private val accountItemListAdapter: JsonAdapter<MutableList<AccountItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AccountItem::class.java),
            emptySet(),
            "accountItemList")

    private val tagListAdapter: JsonAdapter<MutableList<Tag>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(), "tagList")

    /**
     * Adapters for the primitive boolean and long types, which match the field types of favorite
     * and lastEditTime.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "favorite")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "lastEditTime")

    private val dynamicPasswordAdapter: JsonAdapter<DynamicPassword> =
        moshi.adapter(DynamicPassword::class.java, emptySet(), "dynamicPassword")

    @Volatile
    private var cachedConstructor: Constructor<Account>? = null

    override fun toString(): String = buildString (29) {
        append("GeneratedJsonAdapter(").append("Account").append(')')
    }

    override fun fromJson(reader: JsonReader): Account {
        // Each bit still set marks a property that was not read and takes its default.
        var mask: Int = -1
        var name: String? = null
        var accountItemList: MutableList<AccountItem>? = null
        var tagList: MutableList<Tag>? = null
        // These start non-null so the reflective call can unbox them into its primitive parameters
        // even when the key is absent; the set bit then makes the constructor use its own default.
        var favorite: Boolean? = false
        var lastEditTime: Long? = 0L
        var dynamicPassword: DynamicPassword? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // For any of the first five keys, a JSON null throws instead of using the
                    // default.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    accountItemList = accountItemListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountItemList", "accountItemList", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    tagList = tagListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagList", "tagList", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    favorite = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("favorite", "favorite", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    lastEditTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastEditTime", "lastEditTime", reader)
                    mask = mask and 0x10.inv()
                }
                // dynamicPassword may be null, and reading an explicit JSON null still clears bit
                // 5.
                5 -> dynamicPassword = dynamicPasswordAdapter.fromJson(reader).also { mask = mask and 0x20.inv() }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Clearing the six low bits of -1 gives 0xffffffc0, while bit 6 (uuid) stays set. If
        // favorite is missing, the mask is 0xffffffc8 and the reflective path gives favorite
        // false.
        return if (mask == 0xffffffc0.toInt()) {
            Account(
                name = name as String,
                accountItemList = accountItemList as MutableList<AccountItem>,
                tagList = tagList as MutableList<Tag>,
                favorite = favorite!!,
                lastEditTime = lastEditTime!!,
                dynamicPassword = dynamicPassword
            )
        } else {
            val localConstructor = cachedConstructor
                ?: Account::class.java.getDeclaredConstructor(String::class.java, List::class.java, List::class.java, Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, DynamicPassword::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
            // uuid is passed as null with bit 6 set, so the constructor generates a random one.
            // The plain constructor call above likewise leaves uuid to its default.
            localConstructor.newInstance(name, accountItemList, tagList, favorite, lastEditTime, dynamicPassword, null, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Account?) {
        // A null Account is refused outright; writing one requires the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("accountItemList")
        accountItemListAdapter.toJson(writer, value.accountItemList)

        writer.name("tagList")
        tagListAdapter.toJson(writer, value.tagList)

        writer.name("favorite")
        booleanAdapter.toJson(writer, value.favorite)

        writer.name("lastEditTime")
        longAdapter.toJson(writer, value.lastEditTime)

        writer.name("dynamicPassword")
        dynamicPasswordAdapter.toJson(writer, value.dynamicPassword)

        writer.endObject()
    }
}
