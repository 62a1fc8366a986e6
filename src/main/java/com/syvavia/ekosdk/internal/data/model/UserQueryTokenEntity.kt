/*
 * Query token for user search; reading lateinit sortBy or keyword before assignment throws.
 */
package com.syvavia.ekosdk.internal.data.model

class UserQueryTokenEntity : EkoQueryToken() {
    lateinit var sortBy: String
    lateinit var keyword: String
}
