/*
 * Packs channel member search criteria and paging cursors into an AmityQueryToken, naming each
 * criterion with a fixed map key.
 */
package com.syvavia.ekosdk.internal.data.model

import co.elvivik.rxremotemediator.AmityQueryToken
import com.elvivik.socialcloud.sdk.api.chat.member.query.AmityChannelMembership
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles

/**
 * A null keyword becomes an empty search entry. The map is built once here, so later changes to
 * the var properties do not reach it.
 */
class ChannelMembershipSearchQueryToken(
    var channelId: String = "",
    var roles: AmityRoles = AmityRoles(),
    var filters: List<AmityChannelMembership> = listOf(),
    var keyword: String? = null,
    next: String? = null,
    previous: String? = null,
    ids: List<String> = emptyList()
) : AmityQueryToken(
    mapOf(
        "channelId" to channelId,
        "roles" to roles,
        "memberships" to filters,
        "search" to (keyword ?: "")
    ),
    ids = ids,
    next = next,
    previous = previous
)
