package com.melleno.account.json

import app.codec.Base64XorCodec
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DynamicPassword(
    @JvmField
    var type: Int = 3,
    @JvmField
    var secret: String = "",
    @JvmField
    var algorithm: String = Base64XorCodec.decodeString(""),
    @JvmField
    var period: Long = 30,
    @JvmField
    var digits: Int = 6,
    @JvmField
    @Transient var code: String = ""
) {
    /** The form Java callers use for the default arguments: bit i of mask set means parameter i takes its default. */
    constructor(
        type: Int, secret: String?, algorithm: String?, period: Long, digits: Int, code: String?, mask: Int, marker: Any?
    ) : this(
        if (mask and 1 != 0) 3 else type,
        if (mask and 2 != 0) "" else secret!!,
        if (mask and 4 != 0) Base64XorCodec.decodeString("") else algorithm!!,
        if (mask and 8 != 0) 30 else period,
        if (mask and 16 != 0) 6 else digits,
        if (mask and 32 != 0) "" else code!!
    )

    companion object {
        /** A copy with every property, for Java callers. */
        @JvmStatic
        fun copy(password: DynamicPassword): DynamicPassword = password.copy()
    }
}
