package com.syvavia.ekosdk.internal.data.model

/**
 * Paging token of the delivered-users list of a message.
 */
internal class MessageDeliveredUsersQueryToken : EkoQueryToken()
