/*
 * Gives package code an extension entry point to _handleProducer's close tracking.
 */
package io.evbenor.media.hive

internal suspend fun HiveTransport.handleProducerInternal(
  producer: HiveProducer,
) {
  _handleProducer(producer)
}
