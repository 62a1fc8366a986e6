/*
 * Tests whether an emitted event is named returnProduce.
 */
package io.evbenor.media.hive

private suspend fun isReturnProduce(data: HiveEmitData): Boolean {
  return data.eventName == "returnProduce"
}
