/*
 * Proto3 enum whose value 0, PUBLISHER, is the default that messages leave off the wire.
 */
package media

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum

public enum class Target(
  override val `value`: Int,
) : WireEnum {
  PUBLISHER(0),
  SUBSCRIBER(1),
  ;

  public companion object {
    public val ADAPTER: ProtoAdapter<Target> = object : EnumAdapter<Target>(
      Target::class, 
      PROTO_3, 
      Target.PUBLISHER
    ) {
      override fun fromValue(`value`: Int): Target? = Target.fromValue(`value`)
    }

    /**
     * Any number but 0 or 1 maps to null, which the enum adapter reports as an unknown constant;
     * SessionDescription's decode catches that case.
     */
    public fun fromValue(`value`: Int): Target? = when (`value`) {
      0 -> PUBLISHER
      1 -> SUBSCRIBER
      else -> null
    }
  }
}
