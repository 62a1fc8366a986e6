package com.elvivik.socialcloud.sdk.chat.domain.marker.channel

import com.elvivik.socialcloud.sdk.core.CoreClient
import com.elvivik.socialcloud.sdk.core.MarkerSyncEngine
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel

/**
 * Unread counts exist when the network has them on and the channel type is kept by the marker
 * service.
 */
internal class CheckMarkerServiceSupportedUseCase {

    fun execute(channelType: AmityChannel.Type?): Boolean {
        return CoreClient.isUnreadCountEnable() && MarkerSyncEngine.isMarkerSyncSupport(channelType?.apiKey)
    }
}
