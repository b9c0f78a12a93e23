package com.melleno.account.json

import app.codec.Base64XorCodec
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DynamicPassword(
    var type: Int = 3,
    var secret: String = "",
    var algorithm: String = Base64XorCodec.decodeString(""),
    var period: Long = 30,
    var digits: Int = 6,
    @Transient var code: String = ""
)
