/*
 * Keeps a process-wide list of video middlewares. Adds and removes are queued as coroutines on one
 * dedicated thread. Each change, and each read through getVideoMiddlewares, holds the same mutex,
 * so a read gets a copy taken between changes.
 */
package io.evbenor.core.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object DyteVideoMiddlewares {
    private val serialScope = CoroutineScope(newSingleThreadContext("DyteVideoMiddlewares"))

    internal val videoMiddlewareMutex = Mutex()

    /**
     * Returns before the middleware is added. The coroutine runs later, so an immediate
     * getVideoMiddlewares call may not see it yet. ArrayList keeps duplicates, so adding the same
     * instance twice lists it twice.
     */
    fun addVideoMiddleware(middleware: DyteAndroidVideoMiddleware) {
        serialScope.launch {
            videoMiddlewareMutex.withLock {
                middlewares.add(middleware)
            }
        }
    }

    /**
     * Also asynchronous. ArrayList.remove drops only the first equal entry, so after two adds of
     * one instance a single remove leaves one behind. Removing an absent middleware changes
     * nothing.
     */
    fun removeVideoMiddleware(middleware: DyteAndroidVideoMiddleware) {
        serialScope.launch {
            videoMiddlewareMutex.withLock {
                middlewares.remove(middleware)
            }
        }
    }

    internal val middlewares = ArrayList<DyteAndroidVideoMiddleware>()

    /**
     * Blocks the calling thread until the lock is free, and returns a copy of the list taken
     * under the lock.
     */
    fun getVideoMiddlewares(): List<DyteAndroidVideoMiddleware> {
        return runBlocking {
            videoMiddlewareMutex.withLock {
                return@runBlocking middlewares.toList()
            }
        }
    }
}
