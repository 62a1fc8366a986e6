/*
 * Listens to a consumer's events; on "@close" it removes the consumer from the transport and, if
 * the transport is still open, stops receiving it.
 */
package io.evbenor.media

internal suspend fun Transport._handleConsumer(consumer: Consumer) {
    consumer.observer.collect {
        if (it.name == "@close") {
            _consumers.remove(consumer.id)
            if (_closed) {
                // Returning here only skips this event; collection goes on.
                return@collect
            }
            dispatcher.run {
                _handler?.stopReceiving(consumer.localID)
            }
        }
    }
}

/**
 * Handles a consumer's close on its transport.
 */
internal suspend fun handleConsumerJob(consumer: Consumer, transport: Transport) {
    transport._handleConsumer(consumer)
}
