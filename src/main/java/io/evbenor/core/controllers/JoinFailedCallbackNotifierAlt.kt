/*
 * A suspending lambda that, when invoked, calls the stored join-failed callback once and does
 * nothing with its scope argument.
 */
package io.evbenor.core.controllers

import kotlinx.coroutines.CoroutineScope

internal class JoinFailedCallbackNotifierAlt(
    private val onRoomJoinedFailedCallback: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        onRoomJoinedFailedCallback()
    }
}
