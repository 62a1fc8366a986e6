/*
 * Holds one directed follow edge with its status.
 */
package com.syvavia.ekosdk.internal.api.dto

import java.util.Objects

/**
 * The id hash depends on order, so swapping from and to usually changes it, and both null gives
 * "961".
 */
data class EkoFollowDto(
    val from: String? = null,
    val to: String? = null,
    val status: String? = null
) : EkoObjectDto() {
    // Derived from the follower/followee pair
    val id: String
        get() = Objects.hash(from, to).toString()
}
