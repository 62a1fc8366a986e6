/*
 * Settles the transport connection deferred from observer events: true on "connected", false on
 * "disconnect" or "close".
 */
package io.evbenor.media.hive

/**
 * Completes the transport connection state from observer events.
 */
private suspend fun HiveTransport.observeTransportEvents() {
    observer.collect {
      // Other event names are ignored, and the first matching event decides the result.
      when (it.eventName) {
        "connected" -> {
          _transportConnection.complete(true)
        }
        "disconnect" -> {
          _transportConnection.complete(false)
        }
        "close" -> {
          _transportConnection.complete(false)
        }
      }
    }
  }
