package com.syvavia.ekosdk.internal.data.model

/**
 * Paging token of a comment list.
 */
internal class EkoCommentQueryToken : EkoQueryToken()
