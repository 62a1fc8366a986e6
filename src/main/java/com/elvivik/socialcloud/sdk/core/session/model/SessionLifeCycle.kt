/*
 * Establish carries the account to set up and StateChange carries the new state, while Destroy and
 * HandleTokenExpire carry nothing.
 */
package com.elvivik.socialcloud.sdk.core.session.model

import com.syvavia.ekosdk.internal.data.model.EkoAccount

/**
 * Work the session components carry out (see SessionComponent).
 */
sealed class SessionLifeCycle {

    data class Establish(val account: EkoAccount) : SessionLifeCycle()

    object Destroy : SessionLifeCycle()

    object HandleTokenExpire : SessionLifeCycle()

    data class StateChange(val sessionState: SessionState) : SessionLifeCycle()
}
