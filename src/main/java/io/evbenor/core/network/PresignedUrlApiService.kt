/*
 * Requests a presigned upload URL by POSTing a JSON body to an endpoint under the base URL given
 * to the constructor. There are two variants. The room-name call uses the older path and is marked
 * as a compile error for Kotlin callers. The room-UUID call uses the v1 path and has its own
 * private request type. Both return null on any exception instead of throwing.
 */
package io.evbenor.core.network

import io.evbenor.core.network.models.PresignedUrlRequest
import io.evbenor.core.network.models.PresignedUrlResponse
import io.ktor.client.call.body
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

internal class PresignedUrlApiService(private val baseUrl: String) : BaseApiService() {

    /**
     * Serialized with the JSON key roomUUID for roomUuid, and filename under its own name.
     */
    @Serializable
    private data class RoomUuidPresignedUrlRequest(
        @SerialName("roomUUID") val roomUuid: String,
        val filename: String?,
    )

    @Suppress("DEPRECATION")
    @Deprecated(
        message = "PresignedUrl endpoint requires room-uuid instead of meetingRoomName.",
        replaceWith = ReplaceWith("getPresignedUrlByRoomUuid(filename: String, roomUuid: String)"),
        level = DeprecationLevel.ERROR,
    )
    suspend fun getPresignedUrl(filename: String, meetingRoomName: String): PresignedUrlResponse? {
        val url = "$baseUrl/meetings/genPreSignedUploadUrl"

        return try {
            client.prepareRequest {
                url(url)
                contentType(ContentType.Application.Json)
                setBody(PresignedUrlRequest(meetingRoomName, filename))
                method = HttpMethod.Post
            }.execute().body()
        } catch (e: Exception) {
            return null
        }
    }

    suspend fun getPresignedUrlByRoomUuid(filename: String, roomUuid: String): PresignedUrlResponse? {
        val url = "$baseUrl/v1/meetings/genPreSignedUploadUrl"

        return try {
            client.prepareRequest {
                url(url)
                contentType(ContentType.Application.Json)
                // Arguments go room first, then filename, the reverse of this method's parameter
                // order.
                setBody(RoomUuidPresignedUrlRequest(roomUuid, filename))
                method = HttpMethod.Post
            }.execute().body()
        } catch (e: Exception) {
            // Request failures and decoding failures both end here, so a null result does not say
            // which step failed.
            return null
        }
    }
}
