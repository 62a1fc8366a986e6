/*
 * Every state except Terminated is a singleton; Terminated carries an optional error.
 */
package com.elvivik.socialcloud.sdk.core.session.model

import com.elvivik.socialcloud.sdk.model.core.error.AmityException

/**
 * The state of the user's session, as moved by SessionStateTransformer.
 */
sealed class SessionState {

    object NotLoggedIn : SessionState()

    object Establishing : SessionState()

    object Established : SessionState()

    object TokenExpired : SessionState()

    data class Terminated(val error: AmityException?) : SessionState()

    /**
     * Returns only the simple class name, so Terminated prints without its error. SessionError
     * puts this text into its messages.
     */
    override fun toString(): String = javaClass.simpleName
}
