package com.syvavia.ekosdk.internal.data.model

/**
 * Paging token of the read-users list of a message.
 */
internal class MessageReadUsersQueryToken : EkoQueryToken()
