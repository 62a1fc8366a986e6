package com.elvivik.socialcloud.sdk.model.core.session

/**
 * Raised when the server bans the user from the whole network.
 */
data class AmityGlobalBanEvent(val userId: String)
