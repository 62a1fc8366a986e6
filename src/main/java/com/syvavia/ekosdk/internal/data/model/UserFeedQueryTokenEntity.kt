/*
 * Query token keeping a user feed's filters as Strings, isDeleted included.
 */
package com.syvavia.ekosdk.internal.data.model

class UserFeedQueryTokenEntity(
    var userId: String = "",
    var sortBy: String = "",
    var isDeleted: String = "",
    var postTypes: String = "") : EkoQueryToken()
