/*
 * Predicate that matches only emitted events named exactly "close".
 */
package io.evbenor.media.hive

internal val handleConsumerClosePredicate: suspend (HiveEmitData) -> Boolean = { emitData ->
    emitData.eventName == "close"
  }
