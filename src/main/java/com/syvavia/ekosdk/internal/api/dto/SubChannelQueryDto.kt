/*
 * Adds paging tokens to the fields of SubChannelListDto; the nested Paging holds next and
 * previous, each null when absent.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * One page of sub channels (message feeds) with their messages and users.
 */
class SubChannelQueryDto(
    @SerializedName("paging") val token: Paging? = null
) : SubChannelListDto() {

    data class Paging(
        @SerializedName("next") val next: String? = null,
        @SerializedName("previous") val previous: String? = null
    )
}
