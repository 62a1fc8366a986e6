package com.syvavia.ekosdk.internal.data.model

/**
 * The paging tokens of a page of follows.
 */
class FollowQueryToken : EkoQueryToken()
