/*
 * Peer ids grouped by stage status into three sets, each id at most once per set.
 */
package io.evbenor.core.room

data class RoomStageState(
    val onStagePeerIds: Set<String>,
    val approvedStagePeerIds: Set<String>,
    val requestStagePeerIds: Set<String>,
)
