/*
 * Copies userId and lastHeartbeat from a stored entity into the public presence model unchanged.
 */
package com.elvivik.socialcloud.sdk.core.data.presence.user

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.model.core.presence.AmityUserPresence
import com.syvavia.ekosdk.internal.entity.UserPresenceEntity

class UserPresenceModelMapper : ModelMapper<UserPresenceEntity, AmityUserPresence>() {

    override fun map(entity: UserPresenceEntity): AmityUserPresence {
        return AmityUserPresence(entity.userId, entity.lastHeartbeat)
    }

}
