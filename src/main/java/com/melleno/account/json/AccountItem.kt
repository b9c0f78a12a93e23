package com.melleno.account.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountItem(
    @JvmField
    val itemName: String = "",
    @JvmField
    var itemValue: String = ""
) {
    /** The form Java callers use for the default arguments: bit i of mask set means parameter i takes its default. */
    constructor(itemName: String?, itemValue: String?, mask: Int, marker: Any?) : this(
        if (mask and 1 != 0) "" else itemName!!,
        if (mask and 2 != 0) "" else itemValue!!
    )
}
