/*
 * Pairs a list of polls with a list of users; both start as empty lists.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

class EkoPollQueryDto {

    /**
     * The JSON keys polls and users map onto these two properties.
     */
    @SerializedName("polls")
    var polls: List<EkoPollDto> = emptyList()

    @SerializedName("users")
    var users: List<EkoUserDto> = emptyList()
}
