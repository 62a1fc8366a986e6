/*
 * Passes each SessionState it receives to updateSessionUi on the SocialActivity given at
 * construction, so that activity decides how to show it.
 */
package com.cyvorix.tkmovement.activities.social

import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import io.reactivex.rxjava3.functions.Consumer

class LoginUserSessionConsumer(private val activity: SocialActivity) : Consumer<SessionState> {
    override fun accept(sessionState: SessionState) {
        activity.updateSessionUi(sessionState)
    }
}
