/*
 * Carries a delete call's "success" flag, false unless the response says true.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

class EkoDeletionDto {
    @SerializedName("success")
    val isSuccess: Boolean = false

}
