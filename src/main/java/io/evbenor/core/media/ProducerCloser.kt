/*
 * Closes the held HiveProducer, passing null, each time it is invoked.
 */
package io.evbenor.core.media

import io.evbenor.media.hive.HiveProducer

class ProducerCloser(private val producer: HiveProducer) {
    suspend operator fun invoke() {
        producer.close(null)
    }
}
