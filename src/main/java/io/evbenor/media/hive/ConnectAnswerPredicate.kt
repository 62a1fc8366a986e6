/*
 * Predicate that matches only emitted events named exactly "returnConnect".
 */
package io.evbenor.media.hive

internal val connectAnswerPredicate: suspend (HiveEmitData) -> Boolean = { emitData ->
    emitData.eventName == "returnConnect"
  }
