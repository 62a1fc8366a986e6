/*
 * Defines a Wire proto3 message that holds a repeated producer-id string list (tag 1) and a
 * nullable paused flag (tag 2), with its ProtoAdapter in the companion object. The constructor,
 * and every copy made through it, stores an immutable copy of the list. The adapter's size, encode
 * and decode methods must agree on tags and field order. Tags the decoder does not know are kept
 * in unknownFields and written back after the known fields.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * [ConsumeMultipleProducerRequest] is a message carrying the producer ids to consume and an optional paused flag.
 *
 * @param[producer_ids] the producer ids to consume.
 * @param[paused] optional paused flag, left out of the encoding when null.
 */
@Suppress("unused")
public class ConsumeMultipleProducerRequest(
  producer_ids: List<String> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  public val paused: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConsumeMultipleProducerRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Tag 1 is repeated, so each id is written as its own tag-1 entry. JSON output uses the
   * camel-case name producerIds.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "producerIds",
  )
  /**
   * Because the list is copied, later changes to the caller's list do not reach this message.
   */
  public val producer_ids: List<String> = immutableCopyOf("producer_ids", producer_ids)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so new values must come from copy or the constructor.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields take part in equality, so two messages that differ only in unknown bytes are
   * unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConsumeMultipleProducerRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (producer_ids != other.producer_ids) return false
    if (paused != other.paused) return false
    return true
  }

  /**
   * The result is cached in super.hashCode, and zero means not yet computed, so a hash that works
   * out to 0 is recomputed on each call. Each field folds in as result * 37 + fieldHash, and a
   * null paused counts as 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + producer_ids.hashCode()
      result = result * 37 + (paused?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty id list and a null paused are left out of the text, and the ids go through sanitize
    // before printing.
    if (producer_ids.isNotEmpty()) result += """producer_ids=${sanitize(producer_ids)}"""
    if (paused != null) result += """paused=$paused"""
    return result.joinToString(prefix = "ConsumeMultipleProducerRequest{", separator = ", ", postfix = "}")
  }

  /**
   * This goes back through the constructor, so the chosen list is copied again.
   */
  public fun copy(
    producer_ids: List<String> = this.producer_ids,
    paused: Boolean? = this.paused,
    unknownFields: ByteString = this.unknownFields,
  ): ConsumeMultipleProducerRequest = ConsumeMultipleProducerRequest(producer_ids, paused, unknownFields)

  public companion object {
    public val ADAPTER: ProtoAdapter<ConsumeMultipleProducerRequest> = object : ProtoAdapter<ConsumeMultipleProducerRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      ConsumeMultipleProducerRequest::class,
      "type.googleapis.com/media.edge.ConsumeMultipleProducerRequest",
      Syntax.PROTO_3,
      null,
      "media/client_edge.proto"
    ) {
      // A null paused adds nothing, but false still costs bytes. For ids ["a","bc"], each entry
      // costs tag + length + content: 3 + 4 = 7 bytes. A paused of true adds 2 more, for 9.
      override fun encodedSize(value: ConsumeMultipleProducerRequest): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1,
            value.producer_ids)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.paused)
        return size
      }

      // The forward writer emits tag 1 entries, then tag 2, then the unknown bytes.
      override fun encode(writer: ProtoWriter, value: ConsumeMultipleProducerRequest) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.producer_ids)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.paused)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds output back to front, so the steps run in the opposite order to
      // give the same bytes as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: ConsumeMultipleProducerRequest) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.paused)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.producer_ids)
      }

      // Tag-1 entries are appended in arrival order. A repeated tag 2 overwrites the earlier
      // value, and a missing tag 2 leaves paused null.
      override fun decode(reader: ProtoReader): ConsumeMultipleProducerRequest {
        var paused: Boolean? = null
        val producer_ids = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> producer_ids.add(ProtoAdapter.STRING.decode(reader))
            2 -> paused = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConsumeMultipleProducerRequest(
          producer_ids = producer_ids,
          paused = paused,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; the ids and paused are kept.
      override fun redact(value: ConsumeMultipleProducerRequest): ConsumeMultipleProducerRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
