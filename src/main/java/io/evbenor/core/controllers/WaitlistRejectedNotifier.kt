/*
 * A suspending lambda that, when invoked, runs the join-failed callback it was built with. The
 * scope argument is unused.
 */
package io.evbenor.core.controllers

import kotlinx.coroutines.CoroutineScope

internal class WaitlistRejectedNotifier(
    private val onRoomJoinedFailedCallback: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        onRoomJoinedFailedCallback()
    }
}
