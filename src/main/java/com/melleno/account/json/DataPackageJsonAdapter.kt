/*
 * Converts DataPackage to and from a JSON object with the keys version, tagList, accountList and
 * lastEditTime. The list fields are handled by list adapters that Moshi builds for Tag and
 * Account. fromJson records which keys were seen in a bit mask. When all four are present it calls
 * the constructor directly; otherwise it calls the reflective default-argument constructor so
 * absent fields take DataPackage's defaults of 1, empty lists and 0. toJson writes all four keys
 * every time.
 */
package com.melleno.account.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

//noinspection SpellCheckingInspection
class DataPackageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DataPackage>() {
    /**
     * The positions 0 to 3 here are the branch numbers in fromJson, so reordering these names
     * requires reordering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version", "tagList", "accountList", "lastEditTime")

    private val versionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "version")

    /**
     * The parameterized List<Tag> type makes Moshi return an adapter that reads each array element
     * with Tag's adapter.
     */
    private val tagListAdapter: JsonAdapter<List<Tag>> = moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(), "tagList")

    private val accountListAdapter: JsonAdapter<List<Account>> = moshi.adapter(Types.newParameterizedType(List::class.java, Account::class.java), emptySet(), "accountList")

    private val lastEditTimeAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "lastEditTime")

    @Volatile
    private var cachedConstructor: Constructor<DataPackage>? = null

    override fun fromJson(reader: JsonReader): DataPackage {
        // Placeholder values for absent keys; with the mask bit still set, the constructor uses
        // the declared default instead, for example version 1 instead of this 0.
        var version: Int? = 0
        var tagList: List<Tag>? = null
        var accountList: List<Account>? = null
        var lastEditTime: Long? = 0L
        reader.beginObject()
        // Bits 0 to 3 start set and are cleared as version, tagList, accountList and lastEditTime
        // are read. Reading only tagList leaves -1 & ~2 = -3.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    version = this.versionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    // A JSON null here throws rather than falling back to the empty-list default;
                    // only a missing key gets the default.
                    tagList = this.tagListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagList", "tagList", reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    accountList = this.accountListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountList", "accountList", reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    lastEditTime = this.lastEditTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastEditTime", "lastEditTime", reader)
                    mask0 = mask0 and (8.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with its low four bits cleared, so all four keys were read and the non-null
        // assertions cannot fail.
        if (mask0 == -16) {
            return DataPackage(
                version = version!!,
                tagList = tagList!!,
                accountList = accountList!!,
                lastEditTime = lastEditTime!!
            )
        } else {
            // Both list parameters are looked up by the raw List class, since generic types are
            // erased. The Int mask and the marker follow the four property types.
            val localConstructor: Constructor<DataPackage> = this.cachedConstructor ?: DataPackage::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, List::class.java, List::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            // Passes the mask so that each parameter whose bit is still set is filled from
            // DataPackage's declared default.
            return localConstructor.newInstance(version, tagList, accountList, lastEditTime, mask0, null)
        }
    }

    /**
     * Writes every field even when it equals its default, so a round trip keeps explicit values.
     */
    override fun toJson(writer: JsonWriter, value: DataPackage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("version")
            versionAdapter.toJson(this, value.version)
            name("tagList")
            tagListAdapter.toJson(this, value.tagList)
            name("accountList")
            accountListAdapter.toJson(this, value.accountList)
            name("lastEditTime")
            lastEditTimeAdapter.toJson(this, value.lastEditTime)
            endObject()
        }
    }


    /**
     * The capacity 33 fits "GeneratedJsonAdapter(DataPackage)" exactly: 21 + 11 + 1 characters.
     */
    override fun toString(): String = StringBuilder(33).append("GeneratedJsonAdapter(").append("DataPackage").append(')').toString()
}
