/*
 * Query token holding a user id, which must be set before it is read, and a status filter that
 * defaults to ACCEPTED.
 */
package com.syvavia.ekosdk.internal.data.model

import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatusFilter

internal class FollowingQueryToken : EkoQueryToken() {
    lateinit var userId: String
    var filter: AmityFollowStatusFilter = AmityFollowStatusFilter.ACCEPTED
}
