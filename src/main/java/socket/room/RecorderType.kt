/*
 * Maps the three recorder kinds to their proto3 numbers 0 to 2; the adapter resolves numbers
 * through fromValue and treats RECORDER_TYPE_NONE as the default.
 */
package socket.room

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class RecorderType(
    override val value: Int
) : WireEnum {
    RECORDER_TYPE_NONE(0),

    RECORDER_TYPE_RECORDER(1),

    RECORDER_TYPE_LIVESTREAMER(2);

    companion object {
        val ADAPTER: ProtoAdapter<RecorderType> = object : EnumAdapter<RecorderType>(
            RecorderType::class,
            Syntax.PROTO_3,
            RECORDER_TYPE_NONE
        ) {
            override fun fromValue(value: Int): RecorderType? = RecorderType.fromValue(value)
        }

        /**
         * Any other number, for example 5, gives null, which the enum adapter reports as an
         * unknown constant.
         */
        fun fromValue(value: Int): RecorderType? = when (value) {
            0 -> RECORDER_TYPE_NONE
            1 -> RECORDER_TYPE_RECORDER
            2 -> RECORDER_TYPE_LIVESTREAMER
            else -> null
        }
    }
}
