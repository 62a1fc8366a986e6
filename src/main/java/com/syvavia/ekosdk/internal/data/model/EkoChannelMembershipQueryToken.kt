/*
 * Mutable token for channel membership queries; callers set its criteria one field at a time after
 * construction.
 */
package com.syvavia.ekosdk.internal.data.model

import com.elvivik.socialcloud.sdk.api.chat.member.query.AmityChannelMembershipFilter
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles

internal class EkoChannelMembershipQueryToken : EkoQueryToken() {
    /**
     * Reading any lateinit field before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var channelId: String
    lateinit var sortBy: String
    lateinit var filter: AmityChannelMembershipFilter
    lateinit var roles: AmityRoles
}
