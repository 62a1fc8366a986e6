/*
 * Wraps the join-failed callback as a suspending function of a coroutine scope. Invoking it runs
 * the callback and ignores the scope.
 */
package io.evbenor.core.controllers

import kotlinx.coroutines.CoroutineScope

internal class JoinFailedCallbackNotifier(
    private val onRoomJoinedFailedCallback: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        onRoomJoinedFailedCallback()
    }
}
