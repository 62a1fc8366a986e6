package com.syvavia.ekosdk.internal.data.model

/**
 * The paging tokens of a page of the global feed.
 */
class GlobalFeedQueryTokenEntity : EkoQueryToken()
