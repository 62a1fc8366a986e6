/*
 * Turns handler events into transport events. Data channel messages arrive as JSON chunks, which
 * are cached per message id until all of them are in, then joined, decoded and emitted. Connection
 * state changes update the connected flag and emit connected, disconnected or close. ICE
 * candidates are passed on while the transport is open. HiveTransport.init launches this
 * collector, and it shares the transport's _dataChannels, dataChannelCache, _connectionState and
 * observer.
 */
package io.evbenor.media.hive

import io.evbenor.webrtc.DataChannel
import io.evbenor.webrtc.IceCandidate
import kotlinx.serialization.json.Json

internal suspend fun HiveTransport.collectEvents() {
    _handler.observer.collect { data ->
      when (data.eventName) {
        "datachannel" -> {
          val dataChannelData = data.data as Map<String, Any?>
          val dataChannel = dataChannelData["channel"] as DataChannel

          // A channel first seen through a message is registered here; a channel already known by
          // its label is kept.
          if (!_dataChannels.containsKey(dataChannel.label)) {
            _dataChannels[dataChannel.label] = dataChannel
          }

          val message = dataChannelData["message"] as String
          logger.traceLog("DyteMediaClient: HiveTransport: DataChannel message received - $message on ${dataChannel.id} ${dataChannel.label}")

          val parsedMessage = try {
            Json.decodeFromString<DCMessageChunked>(message)
          } catch (e: Exception) {
            logger.traceLog("DyteMediaClient: HiveTransport: Error parsing datachannel message chunk - $e")
            // A chunk that does not decode as DCMessageChunked is logged and dropped, and the
            // other cached chunks for that id stay in place.
            return@collect
          }

          if (!dataChannelCache.containsKey(parsedMessage.id)) {
            dataChannelCache[parsedMessage.id] = ArrayList()
          }

          dataChannelCache[parsedMessage.id]?.add(parsedMessage)

          // Completion is judged by the number of chunks alone. For example, with count 3 the
          // third chunk to arrive triggers assembly, and the chunks are joined in the order they
          // arrived.
          if (dataChannelCache[parsedMessage.id]?.size == parsedMessage.count) {
            val chunks = dataChannelCache[parsedMessage.id]

            var fullMessage: String? = null

            if (chunks != null) {
              fullMessage = ""

              chunks.forEach { chunk ->
                fullMessage += chunk.chunk
              }
            }

            // Clear the cache for the message id.
            dataChannelCache.remove(parsedMessage.id)
            try {
              val message =
                Json.decodeFromString<DCMessage>(fullMessage!!) // All chunks are present here, so the assembled message is set
              val payloadData = mapOf("channel" to dataChannel, "parsedMessage" to message)
              observer.emit(
                HiveEmitData("datachannel", payloadData)
              )
            } catch (error: IllegalArgumentException) {
              // kotlinx.serialization reports malformed JSON as a SerializationException, which is
              // an IllegalArgumentException and lands here. The cache entry for the message was
              // already removed.
              logger.traceWarning("DyteMediaClient: HiveTransport: Error assembling datachannel message chunks - $error")
            } catch (error: Error) {
              logger.traceWarning("DyteMediaClient: HiveTransport: Error assembling datachannel message chunks - $error")
            }
          }
        }

        "@connectionstatechange" -> {
          val state = data.data as HiveConnectionState

          // A repeated state is skipped before any logging or emitting.
          if (state == _connectionState) {
            return@collect
          }

          logger.traceLog("DyteMediaClient: Hive: $direction Transport: Connection state changed to ${state.name}")
          _connectionState = state

          when (state) {
            HiveConnectionState.Connected -> {
              _connected = true
              observer.emit(HiveEmitData("connected"))
            }

            HiveConnectionState.Disconnected -> {
              _connected = false
              observer.emit(HiveEmitData("disconnected"))
            }

            HiveConnectionState.Failed -> {
              _connected = false
              // Failed is reported as close, the same as Closed.
              observer.emit(HiveEmitData("close"))
            }

            HiveConnectionState.Closed -> {
              _connected = false
              observer.emit(HiveEmitData("close"))
            }

            else -> {}
          }

          // After close(), the events above are still emitted, but connectionstatechange is not.
          if (_closed) {
            return@collect
          }

          observer.emit(HiveEmitData("connectionstatechange", state))
        }

        "@icecandidate" -> {
          if (!_closed) {
            val candidate = data.data as IceCandidate
            observer.emit(HiveEmitData("icecandidate", candidate))
          }
        }
      }
    }
  }
