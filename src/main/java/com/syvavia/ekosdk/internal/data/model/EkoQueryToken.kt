/*
 * Open base for the paging-token subclasses; updatedAt defaults to construction time, pageNumber
 * to 0, and the others to null.
 */
package com.syvavia.ekosdk.internal.data.model

import org.joda.time.DateTime

/**
 * One stored page of a server query: the tokens of the pages before and after it, its number,
 * the ids it held, and when it was stored.
 */
open class EkoQueryToken {
    var previous: String? = null
    var next: String? = null
    var pageNumber: Int = 0
    var ids: List<String>? = null
    var updatedAt: DateTime? = DateTime.now()
}
