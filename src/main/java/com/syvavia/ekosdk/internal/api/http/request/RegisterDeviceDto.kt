package com.syvavia.ekosdk.internal.api.http.request

import com.google.gson.annotations.SerializedName
import com.syvavia.ekosdk.internal.api.dto.EkoFileDto
import com.syvavia.ekosdk.internal.api.dto.EkoUserDto
import org.joda.time.DateTime

/**
 * The answer to a session request: the access token with its times, and the signed-in user with
 * the files it refers to.
 */
class RegisterDeviceDto(
    @SerializedName("accessToken") val accessToken: String? = null,
    @SerializedName("refreshToken") val refreshToken: String? = null,
    @SerializedName("issuedAt") val issuedAt: DateTime? = null,
    @SerializedName("expiresAt") val expiresAt: DateTime? = null,
    @SerializedName("users") val users: List<EkoUserDto>? = null,
    @SerializedName("files") val files: List<EkoFileDto>? = null
)
