/*
 * Disconnect callback that stops the hive's screen share, using runBlocking to block the calling
 * thread until the suspend call finishes.
 */
package io.evbenor.core.media

import kotlinx.coroutines.runBlocking

internal class StartShareScreenDisconnectCallback(private val hive: DyteHive): () -> Unit {
    override operator fun invoke(): Unit = runBlocking {
        hive.stopShareScreen()
    }
}
