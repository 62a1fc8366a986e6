/*
 * Events carried on the marker event bus: named channel and sub-channel updates with their
 * payloads, new messages, marked messages and network connection changes.
 */
package com.elvivik.socialcloud.sdk.core

import com.syvavia.ekosdk.internal.api.dto.ChannelEventDto
import com.syvavia.ekosdk.internal.api.dto.EkoMessageDto
import com.syvavia.ekosdk.internal.api.dto.MarkedMessageDto
import com.syvavia.ekosdk.internal.api.dto.SubChannelListDto

internal sealed class MarkerEvent {

    /**
     * Subclasses pass their own name up as event, so handlers can read it without knowing the
     * subtype.
     */
    open class MarkerUpdated(val event: String) : MarkerEvent()
    /**
     * Open properties let the ban, deleted and left subclasses override eventName and dto.
     */
    open class Channel(open val eventName: String, open val dto: ChannelEventDto) : MarkerUpdated(eventName)
    class ChannelBan(override val eventName: String, override val dto: ChannelEventDto) : Channel(eventName, dto)
    class ChannelDeleted(override val eventName: String, override val dto: ChannelEventDto) : Channel(eventName, dto)
    class ChannelLeft(override val eventName: String, override val dto: ChannelEventDto) : Channel(eventName, dto)
    class SubChannelCreated(val eventName: String, val dto: SubChannelListDto) : MarkerUpdated(eventName)
    class SubChannelDeleted(val eventName: String, val dto: SubChannelListDto) : MarkerUpdated(eventName)

    class NewMessage(val message: EkoMessageDto) : MarkerEvent()

    class MarkedMessage(val dto: MarkedMessageDto) : MarkerEvent()

    /**
     * Connected and Disconnected are singletons, so checks use is or equality.
     */
    sealed class NetworkConnection : MarkerEvent() {
        object Connected : NetworkConnection()
        object Disconnected : NetworkConnection()
    }
}
