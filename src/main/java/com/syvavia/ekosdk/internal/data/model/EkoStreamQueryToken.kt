package com.syvavia.ekosdk.internal.data.model

/**
 * Paging token of a stream list.
 */
class EkoStreamQueryToken : EkoQueryToken()
