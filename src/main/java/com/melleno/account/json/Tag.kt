/*
 * Holds a tag whose only JSON property is tagName; the other properties are transient and fall
 * back to their defaults, with uuid getting a new random UUID for each instance. The secondary
 * constructor turns a set mask bit into the default and a clear bit into the passed value,
 * applying !! to tagName and uuid. For example, mask 3 yields an empty tagName and a fresh uuid,
 * while the flags keep their passed values.
 */
package com.melleno.account.json

import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * Moshi code generation is requested here, and the adapter in TagJsonAdapter.kt reads and writes
 * only tagName.
 */
@JsonClass(generateAdapter = true)
data class Tag(
    @JvmField
    var tagName: String = "",
    @JvmField
    @Transient val uuid: String = UUID.randomUUID().toString(),
    @JvmField
    @Transient var isHomeChecked: Boolean = false,
    @JvmField
    @Transient var isPickerChecked: Boolean = false,
    @JvmField
    @Transient var isTOTP: Boolean = false,
    @JvmField
    @Transient var isAll: Boolean = false,
    @JvmField
    @Transient var isFavorite: Boolean = false,
    @JvmField
    @Transient var isManagerIcon: Boolean = false
) {
    /** The form Java callers use for the default arguments: bit i of mask set means parameter i takes its default. */
    constructor(
        tagName: String?, uuid: String?, isHomeChecked: Boolean, isPickerChecked: Boolean, isTOTP: Boolean,
        isAll: Boolean, isFavorite: Boolean, isManagerIcon: Boolean, mask: Int, marker: Any?
    ) : this(
        if (mask and 1 != 0) "" else tagName!!,
        if (mask and 2 != 0) UUID.randomUUID().toString() else uuid!!,
        mask and 4 == 0 && isHomeChecked,
        mask and 8 == 0 && isPickerChecked,
        mask and 16 == 0 && isTOTP,
        mask and 32 == 0 && isAll,
        mask and 64 == 0 && isFavorite,
        mask and 128 == 0 && isManagerIcon
    )
}
