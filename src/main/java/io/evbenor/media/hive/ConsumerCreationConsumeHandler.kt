/*
 * Builds a suspend handler that turns a consumer track event into a HiveConsumer. It records the
 * event's transceiver and receiver by mid on the transport's handler, stores and counts the
 * consumer on the transport, and announces it as "newconsumer". The outcome goes to the given
 * deferred, and the timeout job is cancelled on every path. An ended track or any thrown error
 * fails the deferred with the supplied exception instead.
 */
package io.evbenor.media.hive

import io.evbenor.webrtc.MediaStreamTrackState
import io.evbenor.webrtc.readyState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

private suspend fun createConsumeHandler(
  timeoutTimer: Job,
  deferredConsumer: CompletableDeferred<HiveConsumer>,
  exception: HiveConsumerCreationTaskException,
  transport: HiveTransport,
  consumerOptions: HiveConsumerCreationTaskOptions
): suspend (ConsumerTrackEvent) -> Unit = handler@{ event ->
  var consumer: HiveConsumer? = null
  try {
    // An ended track cannot be consumed, so this fails fast before any map, counter or event is
    // touched.
    if (event.track?.readyState is MediaStreamTrackState.Ended) {
      timeoutTimer.cancel()
      deferredConsumer.completeExceptionally(exception)
      return@handler
    }
    // A null transceiver or track makes `!!` throw, which the catch turns into the failure path
    // below.
    transport._handler.mapMidTransceiver[event.mid] = event.transceiver!!
    transport._handler.mapMidReceiver[event.mid] = event.receiver
    event.track!!.enabled = true
    consumer = HiveConsumer(
      HiveInternalConsumerOptions(
        consumerOptions.consumerId,
        consumerOptions.producerId,
        consumerOptions.producingPeerId,
        event.track!!.kind,
        consumerOptions.paused,
        consumerOptions.appData,
        event.mid,
        transport._handler,
        event.track!!,
        true,
        transport.getConsumerSsrc(event.track!!),
      ),
      transport.coroutineScope,
      transport.logger
    )
    transport._consumers[consumerOptions.consumerId] = consumer
    transport.consumerCounter = transport.consumerCounter + 1

    transport._handleConsumer(consumer, transport.coroutineScope)

    transport.logger.traceLog(
      "DyteMediaClient: HiveTransport: Consumer created for producerId = ${consumerOptions.producerId} " +
          "trackId = ${consumerOptions.trackId} producingPeerId = ${consumerOptions.producingPeerId} + " +
          "kind = ${consumerOptions.kind}"
    )

    transport.observer.emit(HiveEmitData("newconsumer", consumer))

    timeoutTimer.cancel()
    deferredConsumer.complete(consumer)
    return@handler
  } catch (e: Throwable) {
    transport.logger.traceLog("ConsumerDebug: Error while creating consumer: $e")
  }
  // Reached only after a caught error, because both other paths return early.
  timeoutTimer.cancel()
  deferredConsumer.completeExceptionally(exception)
}
