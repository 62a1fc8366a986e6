/*
 * Holds an error body and an integer code that Gson reads from JSON keys with the same names.
 */
package com.elvivik.socialcloud.sdk.infra.upload

import com.google.gson.annotations.SerializedName

data class AmityErrorUploadService(
    @SerializedName("errorBody")
    val errorBody: String,

    @SerializedName("errorCode")
    val errorCode: Int
)
