package com.melleno.account.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BackupData (
    val data: String = "",
    val tips: String = "",
    val count: Int = 0,
    val time: Long = 0L,
    val version: Int = 0
)
