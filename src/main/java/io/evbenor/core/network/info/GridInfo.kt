package io.evbenor.core.network.info

/**
 * Provides information about the grid layout.
 */
data class GridInfo(
    val maxParticipantsPerPage: Int
)
