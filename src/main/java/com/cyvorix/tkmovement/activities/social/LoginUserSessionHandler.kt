/*
 * When the SDK asks to renew the access token, this handler calls renew on the renewal right away.
 */
package com.cyvorix.tkmovement.activities.social

import com.elvivik.socialcloud.sdk.core.session.AccessTokenRenewal
import com.elvivik.socialcloud.sdk.model.core.session.SessionHandler

class LoginUserSessionHandler: SessionHandler {
    override fun sessionWillRenewAccessToken(renewal: AccessTokenRenewal) {
        renewal.renew()
    }
}
