/*
 * Models one RTP header extension as serializable data; every field is nullable and defaults to
 * null, so JSON lacking any key still decodes, while kind and direction go through custom
 * serializers.
 */
package io.evbenor.media.utils

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Most JsonNames aliases repeat the property name; only encrypted differs, so decoding also
 * accepts an "encrypt" key for it.
 */
@Serializable
class RtpHeaderExtension(
    @Serializable(with = RTCRtpMediaTypeSerializer::class)
    @JsonNames("kind")
    val kind: RTCRtpMediaType? = null,
    @JsonNames("uri")
    var uri: String? = null,
    @JsonNames("preferredId")
    val preferredId: Int? = null,
    @JsonNames("preferredEncrypt")
    var preferredEncrypt: Boolean? = null,
    @Serializable(with = RtpHeaderDirectionSerializer::class)
    @JsonNames("direction")
    var direction: RtpHeaderDirection? = null,
    @JsonNames("id")
    val id: Int? = null,
    @JsonNames("encrypt")
    val encrypted: Boolean? = null,
)
