package io.evbenor.core.controllers.stage

import io.evbenor.core.models.DyteJoinedMeetingParticipant

/**
 * An Interface that defines all the stage sub-operations, so the private and public API for
 * stage controller share a consistent definition.
 */
internal interface IStageController {
    suspend fun join()
    suspend fun leave()
    suspend fun grantAccess(id: String)
    suspend fun grantAccessAll()
    suspend fun denyAccess(id: String)
    suspend fun denyAccessAll()
    suspend fun requestAccess()
    suspend fun cancelRequestAccess()
    /**
     * Returns a mutable list, so callers can change what they receive.
     */
    val accessRequests: List<DyteJoinedMeetingParticipant>
    suspend fun kick(id: String)
    /**
     * Not suspending, so registration runs synchronously from init before any stage action is
     * taken.
     */
    fun setupEvents()
}
