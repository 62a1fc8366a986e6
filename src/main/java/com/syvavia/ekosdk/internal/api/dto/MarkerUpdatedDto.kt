/*
 * Holds a single update time.
 */
package com.syvavia.ekosdk.internal.api.dto

import org.joda.time.DateTime

/**
 * updatedAt defaults to the clock time when the object is built.
 */
data class MarkerUpdatedDto(
    val updatedAt: DateTime = DateTime.now()
)
