/*
 * Converts DynamicPassword objects to and from JSON objects with the keys type, secret, algorithm,
 * period and digits, using Int, String and Long adapters obtained from the given Moshi. While
 * reading, fromJson records in a bit mask which of the five keys appeared. When all five did, it
 * calls the primary constructor directly; otherwise it looks up a default-argument constructor by
 * reflection, caches it, and passes it the mask so that absent properties take their defaults.
 * Writing always emits all five keys in this order.
 */
package com.melleno.account.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DynamicPasswordJsonAdapter(moshi: Moshi) : JsonAdapter<DynamicPassword>() {
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(DynamicPassword)")
    }

    /**
     * The position of each name here is the branch number that selectName returns in fromJson, so
     * reordering these strings changes which property a key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type","secret", "algorithm", "period", "digits")

    private val intAdapter = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!, emptySet(), "type"
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "secret"
    )

    private val longAdapter = moshi.adapter<Long>(
        Long::class.javaPrimitiveType!!, emptySet(), "period"
    )

    @Volatile
    private var cachedConstructor: Constructor<DynamicPassword>? = null


    override fun fromJson(reader: JsonReader): DynamicPassword {
        reader.beginObject()
        // These zero starting values are only placeholders: a key that never appears leaves its
        // mask bit set, so the constructor's default is used instead.
        var ty: Int? = 0
        var secret: String? = null
        var algorithm: String? = null
        var period: Long? = 0
        var digits: Int? = 0
        // Each bit marks a constructor parameter that was not present in the JSON
        var mask0 = -1
        while (reader.hasNext()) when (reader.selectName(options)) {
            0 -> {
                ty = intAdapter.fromJson(reader)
                // An explicit JSON null is rejected rather than treated as absent, and the same
                // holds for every key below; a repeated key is read again and its later value
                // wins.
                if (ty == null) {
                    throw Util.unexpectedNull("type", "type", reader)
                }
                mask0 = mask0 and 1.inv()
            }
            1 -> {
                secret = stringAdapter.fromJson(reader)
                if (secret == null) {
                    throw Util.unexpectedNull("secret", "secret", reader)
                }
                mask0 = mask0 and 2.inv()
            }
            2 -> {
                algorithm = stringAdapter.fromJson(reader)
                if (algorithm == null) {
                    throw Util.unexpectedNull("algorithm", "algorithm", reader)
                }
                mask0 = mask0 and 4.inv()
            }
            3 -> {
                period = longAdapter.fromJson(reader)
                if (period == null) {
                    throw Util.unexpectedNull("period", "period", reader)
                }
                mask0 = mask0 and 8.inv()
            }
            4 -> {
                digits = intAdapter.fromJson(reader)
                if (digits == null) {
                    throw Util.unexpectedNull("digits", "digits", reader)
                }
                mask0 = mask0 and 0x10.inv()
            }

            -1 -> {
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        // -0x20 is -1 with bits 0 to 4 cleared, meaning all five keys were read. If period was
        // missing, mask0 ends as -0x18 with bit 3 still set, and the reflective path runs. Bit 5
        // stays set in every case, so the sixth constructor parameter, passed as null, takes its
        // default.
        val result =  if (mask0 == -0x20) DynamicPassword(ty!!, secret!!, algorithm!!, period!!, digits!!) else
            (cachedConstructor ?: DynamicPassword::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // The lookup is done once, and later calls reuse the stored constructor; @Volatile
                // makes the stored reference visible to other threads.
                this@DynamicPasswordJsonAdapter.cachedConstructor = it
            }).newInstance(
                ty,
                secret,
                algorithm,
                period,
                digits,
                null,
                mask0,
                null
            )
        return result
    }

    override fun toJson(writer: JsonWriter, value: DynamicPassword?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("secret")
        stringAdapter.toJson(writer, value.secret)
        writer.name("algorithm")
        stringAdapter.toJson(writer, value.algorithm)
        writer.name("period")
        longAdapter.toJson(writer, value.period)
        writer.name("digits")
        intAdapter.toJson(writer, value.digits)
        writer.endObject()
    }

}
