/*
 * Maps five stage states to their proto3 integer values and back. The companion ADAPTER converts
 * numbers through fromValue.
 */
package socket.room

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class StageType(override val value: Int) : WireEnum {
    STAGE_TYPE_UNSPECIFIED(0),
    STAGE_TYPE_ON_STAGE(1),
    STAGE_TYPE_APPROVED_STAGE(2),
    STAGE_TYPE_REQUESTED_STAGE(3),
    STAGE_TYPE_OFF_STAGE(4),
    ;

    companion object {
        /**
         * STAGE_TYPE_UNSPECIFIED is passed as the proto3 default, the value that stands for an
         * unset field.
         */
        val ADAPTER: ProtoAdapter<StageType> = object : EnumAdapter<StageType>(
            StageType::class, 
            Syntax.PROTO_3, 
            STAGE_TYPE_UNSPECIFIED
        ) {
            override fun fromValue(value: Int): StageType? = StageType.fromValue(value)
        }

        /**
         * Returns null for any number outside 0 to 4, for example 7, so callers must handle values
         * this enum does not list.
         */
        fun fromValue(value: Int): StageType? = when (value) {
            0 -> STAGE_TYPE_UNSPECIFIED
            1 -> STAGE_TYPE_ON_STAGE
            2 -> STAGE_TYPE_APPROVED_STAGE
            3 -> STAGE_TYPE_REQUESTED_STAGE
            4 -> STAGE_TYPE_OFF_STAGE
            else -> null
        }
    }
}
