/*
 * Adds a nullable channel marker and membership to the channel entity; private setters leave
 * outside code read-only access.
 */
package com.syvavia.ekosdk

import com.syvavia.ekosdk.internal.ChannelMarkerEntity
import com.syvavia.ekosdk.internal.EkoChannelEntity
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity

internal class ChannelWithMembershipAndMarker : EkoChannelEntity() {
    var channelMarker: ChannelMarkerEntity? = null
        private set
    var channelMembership: ChannelMembershipEntity? = null
        private set
}
