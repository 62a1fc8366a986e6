/*
 * Maps each read-membership filter to its apiKey string; enumOf returns MEMBER whenever no key
 * matches, for example "owner".
 */
package com.elvivik.socialcloud.sdk.model.chat.message

enum class MessageReadMembershipFilter(val apiKey: String) {
    MEMBER("member"),
    BANNED("banned"),
    MUTED("muted"),
    NOT_MEMBER("non-member"),
    DELETED("deleted");
    companion object {
        fun enumOf(apiKey: String): MessageReadMembershipFilter {
            return MessageReadMembershipFilter.values().firstOrNull { it.apiKey == apiKey } ?: MEMBER
        }
    }
}
