/*
 * Maps numeric error codes to named errors so callers can branch on an AmityError instead of raw
 * integers. The two from() overloads turn a code or a caught throwable into one, and both fall
 * back to UNKNOWN.
 */
package com.elvivik.socialcloud.sdk.model.core.error

/**
 * Error codes the server and the SDK report. Server codes come in the error body's `code`; the
 * 800xxx codes are raised by the SDK itself.
 */
enum class AmityError(val code: Int) {

    BAD_REQUEST_ERROR(400000),
    UNAUTHORIZED_ERROR(400100),
    FORBIDDEN_ERROR(400300),
    PERMISSION_DENIED(400301),
    USER_IS_MUTED(400302),
    CHANNEL_IS_MUTED(400303),
    USER_IS_BANNED(400304),
    NUMBER_OF_MEMBER_EXCEED(400305),
    EXEMPT_FROM_BAN(400306),
    MAX_REPETITION_EXCEED(400307),
    BAN_WORD_FOUND(400308),
    LINK_NOT_ALLOWED(400309),
    USER_IS_GLOBAL_BANNED(400312),
    ITEM_NOT_FOUND(400400),
    CONFLICT(400900),
    FILE_SIZE_EXCEEDED(500000),
    TOO_MANY_REQUESTS(429000),
    INTERNAL_SERVER_ERROR(500100),
    /**
     * Fallback for both from() overloads, so a code that has no entry here still gives a value
     * instead of null.
     */
    UNKNOWN(800000),
    INVALID_PARAMETER(800110),
    MALFORMED_DATA(800130),
    UNSUPPORTED(800140),
    CONNECTION_ERROR(800210);

    /**
     * True when this error has the same code as [error].
     */
    fun `is`(error: AmityError): Boolean = code == error.code

    companion object {

        /**
         * The error for a code; an unknown code gives UNKNOWN.
         */
        @JvmStatic
        fun from(code: Int): AmityError = values().firstOrNull { it.code == code } ?: UNKNOWN

        /**
         * The error carried by a throwable: the code of an AmityException, else UNKNOWN.
         */
        @JvmStatic
        fun from(throwable: Throwable?): AmityError {
            // Only AmityException carries a code. Null or any other throwable gives UNKNOWN, and
            // its message is not inspected.
            return when (throwable) {
                is AmityException -> from(throwable.code)
                else -> UNKNOWN
            }
        }
    }
}
