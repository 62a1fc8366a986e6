/*
 * On a producer's "@close" event, drops it from the transport's map and, if the transport is open,
 * stops sending it.
 */
package io.evbenor.media

internal suspend fun Transport._handleProducer(producer: Producer) {
    producer.observer.collect {
        if (it.name == "@close") {
            _producers.remove(producer.id)
            if (_closed) {
                return@collect
            }

            dispatcher.run {
                _handler?.stopSending(producer.localID)
            }
        }
    }
}
