/*
 * Reads and writes BackupData as a JSON object with the keys data, tips, count, time and version,
 * using Moshi adapters for String, Int and Long. While reading, fromJson clears one bit of a mask
 * for each known key it meets. If all five keys were present, it calls the primary constructor
 * directly. Otherwise it passes the mask to the reflective default-argument constructor so that
 * the missing properties take their declared defaults. toJson always writes all five keys in that
 * fixed order.
 */
package com.melleno.account.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

//noinspection SpellCheckingInspection
class BackupDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BackupData>() {
    /**
     * The index of each name here is the value selectName returns, so this order must match the
     * branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "tips", "count", "time", "version")

    private val dataAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "data")

    private val countAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "count")

    private val timeAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "time")

    @Volatile
    private var cachedConstructor: Constructor<BackupData>? = null

    override fun fromJson(reader: JsonReader): BackupData {
        var data: String? = null
        var tips: String? = null
        // These zeros are placeholders for absent keys; the constructor ignores them because the
        // matching mask bit is still set.
        var count: Int? = 0
        var time: Long? = 0L
        var version: Int? = 0
        reader.beginObject()
        // The mask starts with every bit set, and bit i is cleared when key i is read. For
        // example, reading only data and count gives -1 & ~1 & ~4 = -6.
        var mask0 = -1
        while (reader.hasNext()) {
            // A JSON null for a known key throws through Util.unexpectedNull instead of storing
            // null, so a non-null value means the key was present.
            when (reader.selectName(options)) {
                0 -> {
                    data = this.dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    tips = this.dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tips", "tips", reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    count = this.countAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    time = this.timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    version = this.countAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                    mask0 = mask0 and (16.inv())
                }
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its whole value must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with its low five bits cleared, meaning every key was read, so the non-null
        // assertions hold.
        if (mask0 == -32) {
            return BackupData(
                data = data!!,
                tips = tips!!,
                count = count!!,
                time = time!!,
                version = version!!
            )
        } else {
            // Takes the five property types, then an Int mask and the marker, which is the Kotlin
            // default-argument constructor shape.
            val localConstructor: Constructor<BackupData> = this.cachedConstructor ?: BackupData::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            // The mask's set bits tell the constructor which parameters get their defaults, so the
            // null or zero passed for those slots is not used.
            return localConstructor.newInstance(data, tips, count, time, version, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: BackupData?) {
        // Null is rejected here; nullable values need the adapter wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("data")
            dataAdapter.toJson(this, value.data)
            name("tips")
            dataAdapter.toJson(this, value.tips)
            name("count")
            countAdapter.toJson(this, value.count)
            name("time")
            timeAdapter.toJson(this, value.time)
            name("version")
            countAdapter.toJson(this, value.version)
            endObject()
        }
    }


    /**
     * The capacity 32 is the exact length of "GeneratedJsonAdapter(BackupData)": 21 + 10 + 1.
     */
    override fun toString(): String = StringBuilder(32).append("GeneratedJsonAdapter(").append("BackupData").append(')').toString()
}
