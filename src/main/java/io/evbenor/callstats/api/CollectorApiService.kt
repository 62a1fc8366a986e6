/*
 * Posts call-stats packets to a collector endpoint picked by environment, after reshaping them as
 * a JSON tree. sendCallStats serializes the packet, strips the type field from each entry and its
 * metaData, renames the call_join_begin event to call_join, rebuilds the nested objects bottom-up
 * and posts the resulting string.
 */
package io.evbenor.callstats.api

import io.evbenor.callstats.models.Environment
import io.evbenor.callstats.models.SQSPacketStructure
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.encodeToJsonElement

class CollectorApiService(
  environment: Environment
) : BaseApiService() {
  /**
   * Every environment other than PRODUCTION goes to the non-production collector.
   */
  private val endpoint =
      if (environment == Environment.PRODUCTION)
          "https://collector.prod.da.vendor.example/api/v1/message"
      else
          "https://collector.non-prod.da.vendor.example/api/v1/message"

  suspend fun sendCallStats(packet: SQSPacketStructure) {
    val packetString = json.encodeToString(packet)
    // The casts below throw if payload, entries, an entry or its metaData is absent or of another
    // JSON type.
    val ele = json.parseToJsonElement(packetString)
    val rootMap = (ele as JsonObject).toMutableMap()
    val payload = rootMap[KEY_PAYLOAD] as JsonObject
    val payloadMap = payload.toMutableMap()
    val entries = payloadMap[KEY_ENTRIES] as JsonArray
    val entriesList = entries.toMutableList()
    // Drop the type fields and rename "call_join_begin" before sending to the collector
    entriesList.forEachIndexed { index, element ->
      val entry = (element as JsonObject).toMutableMap()
      entry.remove(KEY_ENTRY_TYPE)

      val metaData = entry[KEY_METADATA] as JsonObject
      val metaDataMap = metaData.toMutableMap()
      if (metaDataMap.containsKey(KEY_METADATA_TYPE)) {
        metaDataMap.remove(KEY_METADATA_TYPE)
        // Re-encoded only when a type key was removed; otherwise the original metaData object is
        // kept.
        entry[KEY_METADATA] = json.encodeToJsonElement(metaDataMap)
      }

      (entry[KEY_ENTRY_EVENT] as? JsonPrimitive)?.content?.let { content ->
        if (content == "call_join_begin") {
          entry[KEY_ENTRY_EVENT] = json.encodeToJsonElement("call_join")
        }
      }

      entriesList[index] = json.encodeToJsonElement(entry)
    }
    // Copies are written back innermost first, entries into payload and then payload into the
    // root, because each copy is detached from its parent.
    payloadMap[KEY_ENTRIES] = json.encodeToJsonElement(entriesList)
    rootMap[KEY_PAYLOAD] = json.encodeToJsonElement(payloadMap)

    val jsonString = json.encodeToString(rootMap)
    client.post(endpoint) {
      setBody(jsonString)
    }
  }

  companion object {
    private const val KEY_PAYLOAD = "payload"
    private const val KEY_ENTRIES = "entries"
    private const val KEY_ENTRY_TYPE = "type"
    private const val KEY_ENTRY_EVENT = "event"
    private const val KEY_METADATA_TYPE = "type"
    private const val KEY_METADATA = "metaData"
  }
}
