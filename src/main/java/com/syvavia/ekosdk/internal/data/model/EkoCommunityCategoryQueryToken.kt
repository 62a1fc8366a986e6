package com.syvavia.ekosdk.internal.data.model

/**
 * Query token for community categories
 */

class EkoCommunityCategoryQueryToken : EkoQueryToken() {
    /**
     * Has no default; it must be assigned before it is read, or reading it throws.
     */
    lateinit var sortBy: String
    var isDeleted: Boolean = false

}
