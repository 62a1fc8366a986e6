/*
 * Asks a new SessionRepository on every call, so nothing is cached between calls.
 */
package com.elvivik.socialcloud.sdk.core.domain.session

import com.elvivik.socialcloud.sdk.core.data.session.SessionRepository

/**
 * The id of the user signed in on this device; empty when there is none.
 */
internal class ActiveUserIdGetUseCase {

    fun execute(): String = SessionRepository().getActiveUserId() ?: ""
}
