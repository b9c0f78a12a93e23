package com.melleno.account.json

import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * uuid is transient, so it is never written and each decoded Account gets a fresh random value.
 */
@JsonClass(generateAdapter = true)
data class Account(
    var name: String = "",
    var accountItemList: MutableList<AccountItem> = mutableListOf(),
    var tagList: MutableList<Tag> = mutableListOf(),
    var favorite: Boolean = false,
    var lastEditTime: Long = 0,
    var dynamicPassword: DynamicPassword? = null,
    @Transient
    var uuid: String = UUID.randomUUID().toString()
)
