/*
 * Computes the next session state from the current state and an incoming app event, acting as the
 * transition table of a session state machine. A null result means the event is not valid in the
 * current state, and the caller should keep its state. Launching without a user, manual logout and
 * token expiry apply from any state, while the other events move the session only from specific
 * states.
 */
package com.elvivik.socialcloud.sdk.core.session.transformer

import com.elvivik.socialcloud.sdk.core.session.model.AppEvent
import com.elvivik.socialcloud.sdk.core.session.model.SessionState

internal object SessionStateTransformer {
    fun transform(currentSessionState: SessionState, appEvent: AppEvent): SessionState? {
        when (appEvent) {
            is AppEvent.AppLaunchWithUser -> {
                // A launch with a stored user moves only NotLoggedIn to Established, and in any
                // other state the launch changes nothing.
                return when {
                    currentSessionState == SessionState.NotLoggedIn -> {
                        SessionState.Established
                    }
                    else -> null
                }
            }

            is AppEvent.AppLaunchWithoutUser -> {
                return SessionState.NotLoggedIn
            }

            is AppEvent.LoggingIn -> {
                return when {
                    currentSessionState == SessionState.NotLoggedIn -> SessionState.Establishing
                    currentSessionState == SessionState.Established -> SessionState.Establishing
                    // Terminated is checked with is because it carries an error, so a session
                    // ended for any cause may log in again.
                    currentSessionState is SessionState.Terminated -> SessionState.Establishing
                    else -> null
                }
            }

            is AppEvent.LoginSuccess -> {
                return when {
                    currentSessionState == SessionState.Establishing -> SessionState.Established
                    else -> null
                }
            }

            is AppEvent.LoginFail -> {
                return when {
                    currentSessionState == SessionState.Establishing -> SessionState.NotLoggedIn
                    else -> null
                }
            }

            is AppEvent.ManualLogout -> {
                return SessionState.NotLoggedIn
            }

            is AppEvent.TokenRenewSuccess -> {
                return when {
                    currentSessionState == SessionState.TokenExpired -> SessionState.Established
                    else -> null
                }
            }

            is AppEvent.TerminationCodeReceive -> {
                return when {
                    // The event's error is kept inside Terminated, and SessionLifeCycleTransformer
                    // later maps that state to Destroy.
                    currentSessionState == SessionState.Established -> SessionState.Terminated(appEvent.error)
                    currentSessionState == SessionState.TokenExpired -> SessionState.Terminated(appEvent.error)
                    else -> null
                }
            }
            is AppEvent.TokenExpire -> {
                return SessionState.TokenExpired
            }

            else -> return null
        }
    }
}
