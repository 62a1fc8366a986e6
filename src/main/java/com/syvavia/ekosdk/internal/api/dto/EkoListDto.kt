/*
 * Generic wrapper whose list is read from the JSON key "results".
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

open class EkoListDto<T> {
    @SerializedName("results")
    var results: List<T> = emptyList()
}
