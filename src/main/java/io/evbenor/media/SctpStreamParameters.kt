package io.evbenor.media

import io.evbenor.media.utils.Priority
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Every field but streamId is nullable with a null default, so JSON that omits a key still
 * decodes. JsonNames adds the property's own name as an accepted key and maps nothing else.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class SctpStreamParameters(
    /** SCTP stream id. */
    @JsonNames("streamId")
    val streamId: Int,
    /** Whether data messages must be received in order. */
    @JsonNames("ordered")
    var ordered: Boolean? = null,
    /** When ordered is false indicates the time (in milliseconds) after which a
     * SCTP packet will stop being retransmitted.
     */
    @JsonNames("maxPacketLifeTime")
    val maxPacketLifeTime: Int? = null,
    /** When ordered is false indicates the maximum number of times a packet
     * will be retransmitted.
     */
    @JsonNames("maxRetransmits")
    val maxRetransmits: Int? = null,
    /** Priority level */
    @JsonNames("priority")
    val priority: Priority? = null,
    /** DataChannel label. */
    @JsonNames("label")
    val label: String? = null,
    /** DataChannel protocol. */
    @JsonNames("protocol")
    val protocol: String? = null
)
