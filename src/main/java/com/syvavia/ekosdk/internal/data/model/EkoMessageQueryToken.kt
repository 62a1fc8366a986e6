package com.syvavia.ekosdk.internal.data.model

/**
 * Paging token of a message list.
 */
internal class EkoMessageQueryToken : EkoQueryToken()
