/*
 * Inputs to the session state machine: login progress, token expiry and renewal, server
 * termination, app foreground and background, and whether the app launched with a signed-in user.
 */
package com.elvivik.socialcloud.sdk.core.session.model

import com.elvivik.socialcloud.sdk.model.core.error.AmityException

/**
 * Events that move the session state (see SessionStateTransformer).
 */
sealed class AppEvent {

    object LoggingIn : AppEvent()

    object LoginSuccess : AppEvent()

    object LoginFail : AppEvent()

    object ManualLogout : AppEvent()

    object TokenExpire : AppEvent()

    object TokenAboutToExpire : AppEvent()

    object TokenRenewSuccess : AppEvent()

    /**
     * The only event that carries data: the error that ends the session.
     */
    data class TerminationCodeReceive(val error: AmityException) : AppEvent()

    object AppForeground : AppEvent()

    object AppBackground : AppEvent()

    object AppLaunchWithUser : AppEvent()

    object AppLaunchWithoutUser : AppEvent()
}
