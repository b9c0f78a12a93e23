/*
 * An immutable Moshi-mapped backup record in which every field defaults to an empty string or
 * zero.
 */
package com.melleno.account.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BackupData (
    @JvmField
    val data: String = "",
    @JvmField
    val tips: String = "",
    @JvmField
    val count: Int = 0,
    @JvmField
    val time: Long = 0L,
    @JvmField
    val version: Int = 0
)
