/*
 * Holds two per-channel segment counters kept only on this device, keyed by channelId, which may
 * be null.
 */
package com.syvavia.ekosdk

/**
 * Read position kept on this device for a channel, ahead of what the server has confirmed.
 */
class EkoChannelExtra(var channelId: String?) : EkoObject() {

    var localReadToSegment: Int = 0
    var localLastMentionedSegment: Int = 0

    /**
     * A null channelId gives a null id.
     */
    override fun getId(): String? {
        return channelId
    }
}
