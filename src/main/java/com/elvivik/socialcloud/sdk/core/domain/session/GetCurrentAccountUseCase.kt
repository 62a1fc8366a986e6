/*
 * Reads the current EkoAccount as a Single from a new SessionRepository; LoginUseCase chains this
 * same repository call after login.
 */
package com.elvivik.socialcloud.sdk.core.domain.session

import com.elvivik.socialcloud.sdk.core.data.session.SessionRepository
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import io.reactivex.rxjava3.core.Single

class GetCurrentAccountUseCase {

    fun execute(): Single<EkoAccount> {
        return SessionRepository().getCurrentAccount()
    }
}
