/*
 * Defines error categories sent as proto3 enum codes, with a Wire adapter that encodes each one by
 * its integer value.
 */
package bridge

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class ErrorType(override val value: Int) : WireEnum {
    SERVICE_NOT_FOUND(0),
    PARAMETER_VALIDATION_ERROR(1),
    TIMEOUT_ERROR(2),
    APPLICATION_ERROR(3);

    companion object {
        /**
         * SERVICE_NOT_FOUND is the identity value, the proto3 default for code 0.
         */
        val ADAPTER: ProtoAdapter<ErrorType> = object : EnumAdapter<ErrorType>(
                ErrorType::class,
                Syntax.PROTO_3,
                SERVICE_NOT_FOUND) {
          override fun fromValue(value: Int): ErrorType? = ErrorType.fromValue(value)
        }

        /**
         * Unknown codes such as 4 or -1 give null.
         */
        fun fromValue(value: Int): ErrorType? = when (value) {
          0 -> SERVICE_NOT_FOUND
          1 -> PARAMETER_VALIDATION_ERROR
          2 -> TIMEOUT_ERROR
          3 -> APPLICATION_ERROR
          else -> null
        }
    }
}
