/*
 * Suspends while pausing the held HiveConsumer each time it is invoked.
 */
package io.evbenor.core.media

import io.evbenor.media.hive.HiveConsumer

class PauseHiveConsumer(private val consumer: HiveConsumer) {
    suspend operator fun invoke() {
        consumer.pause()
    }
}
