/*
 * Converts Tag objects to and from JSON objects that hold only the tagName key. Reading clears bit
 * 0 of a mask when tagName is present. If it was present, the Tag is built through the ordinary
 * constructor; if not, it is built through a default-argument constructor that is found by
 * reflection once and cached, with every mask bit still set.
 */
package com.melleno.account.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TagJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Tag>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tagName")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "tagName"
    )

    @Volatile
    private var constructorRef: Constructor<Tag>? = null

    override fun fromJson(reader: JsonReader): Tag {
        var tagName: String? = null
        // The mask starts with every bit set, meaning every parameter defaults; only bit 0, which
        // stands for tagName, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tagName = stringAdapter.fromJson(reader)
                    // A JSON null for tagName throws instead of falling back to the empty default.
                    if(tagName == null) {
                        throw Util.unexpectedNull(
                            "tagName",
                            "tagName",
                            reader
                        )
                    }
                    mask0 = mask0 and -0x2
                }
                -1 -> {
                    // Unknown keys, including the names of the transient properties, are skipped
                    // together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -0x2 is -1 with bit 0 cleared, so this branch runs exactly when tagName was read; the
        // Tag then gets a random uuid and false flags.
        return if (mask0 == -0x2) {
            Tag(
                tagName = tagName!!,
            )
        } else {
            val localConstructor: Constructor<Tag>? = constructorRef
            if (localConstructor == null) {
                // With mask0 still -1, every argument passed below is replaced by its default,
                // giving a Tag with an empty tagName and a random uuid.
                val constructor = Tag::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
                constructor
            } else {
                localConstructor
            }.newInstance(
                tagName,
                null,
                false,
                false,
                false,
                false,
                false,
                false,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Tag?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("tagName")
        stringAdapter.toJson(writer, value.tagName)
        writer.endObject()
    }

    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(Tag)")
    }
}
