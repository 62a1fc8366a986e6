/*
 * Proto3 enum with one constant, numbered 0, and an EnumAdapter that treats that constant as the
 * default.
 */
package socket.room

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum

public enum class Capabilities(
  override val `value`: Int,
) : WireEnum {
  CAPABILITIES_UNSPECIFIED(0),
  ;

  public companion object {
    public val ADAPTER: ProtoAdapter<Capabilities> = object : EnumAdapter<Capabilities>(
      Capabilities::class, 
      PROTO_3, 
      Capabilities.CAPABILITIES_UNSPECIFIED
    ) {
      override fun fromValue(`value`: Int): Capabilities? = Capabilities.fromValue(`value`)
    }

    /**
     * Only 0 maps to a constant; any other number returns null, which the adapter's override
     * passes on.
     */
    public fun fromValue(`value`: Int): Capabilities? = when (`value`) {
      0 -> CAPABILITIES_UNSPECIFIED
      else -> null
    }
  }
}
