/*
 * Maps a session state to the lifecycle action it calls for, and returns null for any state that
 * needs no action, such as Established or Establishing.
 */
package com.elvivik.socialcloud.sdk.core.session.transformer

import com.elvivik.socialcloud.sdk.core.session.model.SessionLifeCycle
import com.elvivik.socialcloud.sdk.core.session.model.SessionState

internal object SessionLifeCycleTransformer {
    fun transform(currentSessionState: SessionState): SessionLifeCycle? {
        return when {
            currentSessionState is SessionState.TokenExpired -> {
                SessionLifeCycle.HandleTokenExpire
            }

            // Terminated is matched by type because it carries an error, so every terminated
            // session leads to Destroy whatever its cause.
            currentSessionState is SessionState.Terminated -> {
                SessionLifeCycle.Destroy
            }

            currentSessionState is SessionState.NotLoggedIn -> {
                SessionLifeCycle.Destroy
            }

            else -> null
        }
    }
}
