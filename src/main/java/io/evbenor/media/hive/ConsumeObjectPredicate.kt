/*
 * Predicate that matches only emitted events named exactly "returnConsume".
 */
package io.evbenor.media.hive

internal val consumeObjectPredicate: suspend (HiveEmitData) -> Boolean = { emitData ->
    emitData.eventName == "returnConsume"
  }
