/*
 * Each post-settings choice carries two internal flags: whether only admins may post and whether
 * posts need review; no choice sets both.
 */
package com.elvivik.socialcloud.sdk.model.social.community

enum class AmityCommunityPostSettings(internal val onlyAdminCanPost: Boolean, internal val isPostReviewEnabled: Boolean) {
    ADMIN_CAN_POST_ONLY(true, false),
    ADMIN_REVIEW_POST_REQUIRED(false, true),
    ANYONE_CAN_POST(false, false);

    companion object {
        fun enumOf(name: String): AmityCommunityPostSettings {
            // Matches on the constant names, not on a value string; any other name, such as
            // "anyone", yields ANYONE_CAN_POST.
            return when (name) {
                "ADMIN_REVIEW_POST_REQUIRED" -> ADMIN_REVIEW_POST_REQUIRED
                "ADMIN_CAN_POST_ONLY" -> ADMIN_CAN_POST_ONLY
                else -> ANYONE_CAN_POST
            }
        }
    }
}
