/*
 * Holds community member query filters as mutable strings on an EkoQueryToken.
 */
package com.syvavia.ekosdk.internal.data.model

class CommunityMemberQueryTokenEntity(
    var communityId: String = "",
    var memberships: String = "",
    var roles: String = "",
    var sortOption: String = ""
) : EkoQueryToken()
