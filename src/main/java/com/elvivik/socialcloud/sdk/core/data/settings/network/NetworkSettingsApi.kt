/*
 * Retrofit endpoints for network chat settings and for verifying URLs against an allowlist and
 * texts against a blocklist; each returns a Single that emits the decoded body or errors.
 */
package com.elvivik.socialcloud.sdk.core.data.settings.network

import com.elvivik.socialcloud.sdk.core.data.settings.network.moderation.ValidateTextsRequest
import com.elvivik.socialcloud.sdk.core.data.settings.network.moderation.ValidateUrlsRequest
import com.syvavia.ekosdk.internal.api.dto.ChatSettingsDto
import com.syvavia.ekosdk.internal.api.dto.EkoDeletionDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

internal interface NetworkSettingsApi {

  @GET("api/v3/network-settings/chat")
  fun getChatSettings(): Single<ChatSettingsDto>

  /**
   * Both verify calls share one response type, which the remote data store discards.
   */
  @POST("api/v3/allowlists/verify")
  fun validateUrls(@Body request: ValidateUrlsRequest): Single<EkoDeletionDto>

  @POST("api/v3/blocklists/verify")
  fun validateTexts(@Body request: ValidateTextsRequest): Single<EkoDeletionDto>
}
