package com.melleno.account.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataPackage(
    val version: Int = 1,
    val tagList: List<Tag> = listOf(),
    val accountList: List<Account> = listOf(),
    val lastEditTime: Long = 0
)
