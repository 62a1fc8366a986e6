/*
 * Host-side waitlist contract: watch events as a flow, fetch the participants now waiting, then
 * accept or reject them.
 */
package io.evbenor.core.waitingroom.hive

import io.evbenor.core.Result
import kotlinx.coroutines.flow.Flow

interface WaitlistHostSocketHandler {

    val hostEvents: Flow<WaitlistHostEvent>

    suspend fun getWaitlistedParticipants(): List<WaitlistedParticipant>

    /**
     * Takes user ids rather than peer ids, and reports failure as an Exception result.
     */
    suspend fun acceptWaitlistedParticipant(waitlistedUserIds: List<String>): Result<Unit, Exception>

    suspend fun rejectWaitlistedParticipant(waitlistedUserIds: List<String>): Result<Unit, Exception>
}
