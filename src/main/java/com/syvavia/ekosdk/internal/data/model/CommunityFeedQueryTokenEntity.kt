/*
 * Holds community feed query settings as mutable strings, each defaulting to empty, on an
 * EkoQueryToken.
 */
package com.syvavia.ekosdk.internal.data.model

class CommunityFeedQueryTokenEntity(
        var communityId: String = "",
        var sortBy: String = "",
        var feedType: String = "",
        var isDeleted: String = "",
        var postTypes: String = ""
) : EkoQueryToken()
