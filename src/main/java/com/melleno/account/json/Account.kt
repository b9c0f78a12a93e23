/*
 * Account is a Moshi-mapped record that holds named items, tags, a favorite flag, an edit time and
 * an optional dynamic password, plus a uuid kept only in memory. Callers that leave out arguments
 * go through a constructor that takes a bit mask, so each missing argument takes its default.
 */
package com.melleno.account.json

import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
data class Account(
    @JvmField
    var name: String = "",
    @JvmField
    var accountItemList: MutableList<AccountItem> = mutableListOf(),
    @JvmField
    var tagList: MutableList<Tag> = mutableListOf(),
    @JvmField
    var favorite: Boolean = false,
    @JvmField
    var lastEditTime: Long = 0,
    @JvmField
    var dynamicPassword: DynamicPassword? = null,
    @Transient
    @JvmField
    var uuid: String = UUID.randomUUID().toString()
) {
    /** The form Java callers use for the default arguments: bit i of mask set means parameter i takes its default. */
    constructor(
        name: String?, accountItemList: MutableList<AccountItem>?, tagList: MutableList<Tag>?, favorite: Boolean,
        lastEditTime: Long, dynamicPassword: DynamicPassword?, uuid: String?, mask: Int, marker: Any?
    ) : this(
        if (mask and 1 != 0) "" else name!!,
        if (mask and 2 != 0) mutableListOf() else accountItemList!!,
        if (mask and 4 != 0) mutableListOf() else tagList!!,
        mask and 8 == 0 && favorite,
        if (mask and 16 != 0) 0 else lastEditTime,
        if (mask and 32 != 0) null else dynamicPassword,
        if (mask and 64 != 0) UUID.randomUUID().toString() else uuid!!
    )
}
