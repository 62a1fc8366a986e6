/*
 * Holds one user's membership in a community as Gson reads it; every field is read-only and
 * nullable.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.google.gson.JsonObject
import org.joda.time.DateTime

class EkoCommunityMembershipDto : EkoObjectDto() {
    val channelId: String? = null
    val communityId: String? = null
    val communityMembership: String? = null
    val displayName: String? = null
    val isBanned: Boolean? = null
    val lastActivity: DateTime? = null
    val metadata: JsonObject? = null
    val permissions: AmityPermissions? = null
    val roles: AmityRoles? = null
    val userId: String? = null
    /**
     * Built on each read by joining communityId and userId with no separator, a null part counting
     * as empty: "c1" and "u9" give "c1u9", and both null give "".
     */
    val id: String
        get() {
            val builder = StringBuilder()
            builder.append(communityId ?: "")
            builder.append(userId ?: "")
            return builder.toString()
        }
}
