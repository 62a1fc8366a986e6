/*
 * Protobuf enum for recording types, read and written through Wire; only BROWSER, value 0, is
 * defined.
 */
package common

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum

public enum class RecordingType(
  override val `value`: Int,
) : WireEnum {
  BROWSER(0),
  ;

  public companion object {
    public val ADAPTER: ProtoAdapter<RecordingType> = object : EnumAdapter<RecordingType>(
      RecordingType::class, 
      PROTO_3, 
      RecordingType.BROWSER
    ) {
      override fun fromValue(`value`: Int): RecordingType? = RecordingType.fromValue(`value`)
    }

    /**
     * Unknown numbers such as 1 give null. ADAPTER's fromValue delegates here, with BROWSER as its
     * proto3 default.
     */
    public fun fromValue(`value`: Int): RecordingType? = when (`value`) {
      0 -> BROWSER
      else -> null
    }
  }
}
