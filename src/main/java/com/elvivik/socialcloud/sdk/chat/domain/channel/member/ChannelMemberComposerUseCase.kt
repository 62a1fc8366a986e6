/*
 * Fills in a channel member's user by looking it up from the member's user id, then returns the
 * same member instance.
 */
package com.elvivik.socialcloud.sdk.chat.domain.channel.member

import com.elvivik.socialcloud.sdk.core.domain.ComposerUseCase
import com.elvivik.socialcloud.sdk.core.domain.user.UserGetUseCase
import com.elvivik.socialcloud.sdk.model.chat.member.AmityChannelMember

class ChannelMemberComposerUseCase: ComposerUseCase() {
    
    fun execute(channelMember: AmityChannelMember): AmityChannelMember {
        // The member passed in is changed in place, so callers holding the original reference also
        // see the attached user.
        addUser(channelMember)
        return channelMember
    }
    
    private fun addUser(channelMember: AmityChannelMember) {
        channelMember.user = UserGetUseCase().execute(channelMember.userId)
    }
}
