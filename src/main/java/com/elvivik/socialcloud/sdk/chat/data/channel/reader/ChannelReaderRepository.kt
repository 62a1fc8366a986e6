/*
 * Records in the current user's membership row of a channel the segment of the latest message that
 * mentioned them, based on that message's mentionees.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.reader

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.mention.AmityMentionType
import com.syvavia.ekosdk.internal.api.dto.EkoMentioneesDto
import com.syvavia.ekosdk.internal.data.UserDatabase
import io.reactivex.rxjava3.core.Completable

internal class ChannelReaderRepository {

    /**
     * A message that mentions the whole channel or the current user moves the user's last
     * mentioned segment of the channel to that message.
     */
    fun updateLastMentionedSegment(
        channelId: String,
        subChannelId: String,
        mentionees: List<EkoMentioneesDto>,
        segment: Int
    ): Completable {
        // The check and the write run only when the Completable is subscribed, using the user id
        // current at that moment.
        return Completable.fromAction {
            val userId = AmityCoreClient.getUserId()
            val isMentioned = mentionees.any { mentionee ->
                when (AmityMentionType.enumOf(mentionee.type)) {
                    AmityMentionType.CHANNEL -> true
                    // A user mention counts only when its id list is present and holds the current
                    // user. Unknown mention types never count, and an empty mentionee list writes
                    // nothing.
                    AmityMentionType.USER -> mentionee.userIds?.contains(userId) == true
                    else -> false
                }
            }
            if (isMentioned) {
                UserDatabase.get().channelMembershipDao().updateLastMentionedSegment(channelId, userId, segment)
            }
        }
    }
}
