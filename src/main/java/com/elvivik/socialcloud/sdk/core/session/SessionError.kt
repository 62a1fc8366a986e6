/*
 * Maps the current session state to the AmityException that a call fails with.
 */
package com.elvivik.socialcloud.sdk.core.session

import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException

/**
 * The error a call gets when it needs an established session and there is none.
 */
internal object SessionError {

    fun fromState(sessionState: SessionState): AmityException {
        // A Terminated state without its own error is reported as USER_IS_GLOBAL_BANNED. Every
        // state other than Terminated and TokenExpired, Established included, gets the generic
        // message, whose name comes from SessionState's toString, e.g. "Session is not
        // established: NotLoggedIn".
        return when (sessionState) {
            is SessionState.Terminated -> sessionState.error
                ?: AmityException.create("Session terminated", null, AmityError.USER_IS_GLOBAL_BANNED)
            SessionState.TokenExpired ->
                AmityException.create("Access token expired", null, AmityError.UNAUTHORIZED_ERROR)
            else ->
                AmityException.create("Session is not established: $sessionState", null, AmityError.UNAUTHORIZED_ERROR)
        }
    }
}
