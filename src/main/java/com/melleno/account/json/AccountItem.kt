package com.melleno.account.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountItem(
    val itemName: String = "",
    var itemValue: String = ""
)
