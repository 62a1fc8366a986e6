/*
 * Holds one push registration and compares registrations by value across all five fields, apiKey
 * included.
 */
package com.syvavia.ekosdk.internal.data.model

import com.google.common.base.Objects

/**
 * The Baidu push registration: the app's Baidu API key, and the token, user id and channel id
 * Baidu gives the device. A constant id keeps at most one row.
 */
class EkoBaiduToken constructor(var apiKey: String) {
    var id: String = "SINGLETON_BAIDU_TOKEN_ID"
    var token: String? = null
    var userId: String? = null
    var channelId: String? = null

    override fun equals(other: Any?): Boolean {
        return when {
            other == null -> false
            other === this -> true
            // Classes must match exactly, so a subclass instance never equals an EkoBaiduToken.
            other.javaClass != this.javaClass -> false
            else -> {
                other as EkoBaiduToken
                Objects.equal(id, other.id) && Objects.equal(apiKey, other.apiKey) &&
                    Objects.equal(token, other.token) && Objects.equal(userId, other.userId) &&
                    Objects.equal(channelId, other.channelId)
            }
        }
    }

    /**
     * Hashes the same five fields that equals compares, so equal tokens always hash alike.
     */
    override fun hashCode(): Int = Objects.hashCode(id, apiKey, token, userId, channelId)
}
