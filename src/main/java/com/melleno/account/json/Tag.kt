package com.melleno.account.json

import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * Transient properties stay out of JSON but still count in equals. Every new Tag, parsed ones
 * included, draws a fresh uuid.
 */
@JsonClass(generateAdapter = true)
data class Tag(
    var tagName: String = "",
    @Transient val uuid: String = UUID.randomUUID().toString(),
    @Transient var isHomeChecked: Boolean = false,
    @Transient var isPickerChecked: Boolean = false,
    @Transient var isTOTP: Boolean = false,
    @Transient var isAll: Boolean = false,
    @Transient var isFavorite: Boolean = false,
    @Transient var isManagerIcon: Boolean = false
) {
}
