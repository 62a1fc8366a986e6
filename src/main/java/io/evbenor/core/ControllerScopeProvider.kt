/*
 * Builds two coroutine scopes per instance. Because of SupervisorJob, a failing coroutine does not
 * cancel the others in its scope.
 */
package io.evbenor.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.newSingleThreadContext

/**
 * Gives each controller its own single-threaded scope, so the work of one controller runs in the
 * order it was queued, and a main-thread scope for listener callbacks.
 */
open class ControllerScopeProvider {
    /**
     * The thread is named after the runtime class, so a subclass's name labels its thread.
     */
    val serialScope: CoroutineScope =
        CoroutineScope(newSingleThreadContext(this::class.java.simpleName) + SupervisorJob())

    val mainScope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
}
