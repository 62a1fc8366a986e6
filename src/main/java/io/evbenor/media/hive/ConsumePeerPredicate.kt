/*
 * Predicate that matches only emitted events named exactly "returnConsumePeer".
 */
package io.evbenor.media.hive

internal val consumePeerPredicate: suspend (HiveEmitData) -> Boolean = { emitData ->
    emitData.eventName == "returnConsumePeer"
  }
