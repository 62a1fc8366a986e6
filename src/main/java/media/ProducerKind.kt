/*
 * Lists the two producer kinds with their proto3 numbers and maps numbers back to them; AUDIO,
 * numbered 0, is the adapter's default value.
 */
package media

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class ProducerKind(
  override val value: Int,
) : WireEnum {
  AUDIO(0),
  VIDEO(1),
  ;

  companion object {
    val ADAPTER: ProtoAdapter<ProducerKind> = object : EnumAdapter<ProducerKind>(
      ProducerKind::class, 
      Syntax.PROTO_3, 
      ProducerKind.AUDIO
    ) {
      override fun fromValue(`value`: Int): ProducerKind? = ProducerKind.fromValue(value)
    }

    /**
     * Any number other than 0 or 1 yields null.
     */
    fun fromValue(`value`: Int): ProducerKind? = when (value) {
      0 -> ProducerKind.AUDIO
      1 -> ProducerKind.VIDEO
      else -> null
    }
  }
}
