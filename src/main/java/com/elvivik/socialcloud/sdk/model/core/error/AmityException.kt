/*
 * Builds the SDK's runtime exception only through static factories, because the constructor is
 * private. Callers pass either an AmityError or a raw int, so a code with no AmityError entry is
 * kept as given, and AmityError.from reads it back. Only the four-argument factory attaches server
 * data.
 */
package com.elvivik.socialcloud.sdk.model.core.error

import com.google.gson.JsonElement

/**
 * The exception the SDK raises: a message, an error code (see [AmityError]) and optional data
 * from the server's error body.
 */
class AmityException private constructor(
    message: String?,
    cause: Throwable?,
    val code: Int,
    val data: JsonElement? = null
) : RuntimeException(message, cause) {

    /**
     * The HTTP status of the answer that carried the error, when it came from the server.
     */
    var httpStatusCode: Int? = null
        /**
         * Only code inside the module can set it, and it stays null until something does.
         */
        internal set

    companion object {

        @JvmStatic
        fun create(errorMessage: String?, cause: Throwable? = null, errorCode: AmityError): AmityException {
            return AmityException(errorMessage, cause, errorCode.code)
        }

        @JvmStatic
        fun create(errorMessage: String?, cause: Throwable? = null, errorCode: Int): AmityException {
            return AmityException(errorMessage, cause, errorCode)
        }

        @JvmStatic
        fun create(errorMessage: String?, cause: Throwable?, errorCode: Int, data: JsonElement?): AmityException {
            return AmityException(errorMessage, cause, errorCode, data)
        }

        /**
         * An AmityException is returned as is; any other throwable is wrapped with code UNKNOWN.
         */
        @JvmStatic
        fun fromThrowable(throwable: Throwable?): AmityException {
            // A throwable of another type becomes the cause and lends its message, so its stack
            // trace is kept. For null, both message and cause are null and the code is UNKNOWN.
            return throwable as? AmityException
                ?: AmityException(throwable?.message, throwable, AmityError.UNKNOWN.code)
        }
    }
}
