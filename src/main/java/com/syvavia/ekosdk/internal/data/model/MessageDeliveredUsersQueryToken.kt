package com.syvavia.ekosdk.internal.data.model

/**
 * Paging token of the delivered-users list of a message.
 */
class MessageDeliveredUsersQueryToken : EkoQueryToken()
