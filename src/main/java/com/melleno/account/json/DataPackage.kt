/*
 * Holds a version number, lists of tags and accounts, and a last-edit time. Every property has a
 * default, so keys missing from the JSON fall back to those values.
 */
package com.melleno.account.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataPackage(
    @JvmField
    val version: Int = 1,
    @JvmField
    val tagList: List<Tag> = listOf(),
    @JvmField
    val accountList: List<Account> = listOf(),
    @JvmField
    val lastEditTime: Long = 0
)
