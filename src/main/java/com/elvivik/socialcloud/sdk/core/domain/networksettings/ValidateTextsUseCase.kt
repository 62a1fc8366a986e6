/*
 * Asks a new NetworkSettingsRepository to validate a list of texts; the returned Completable
 * carries the check's outcome.
 */
package com.elvivik.socialcloud.sdk.core.domain.networksettings

import com.elvivik.socialcloud.sdk.core.data.settings.network.NetworkSettingsRepository
import io.reactivex.rxjava3.core.Completable

class ValidateTextsUseCase {

    fun execute(texts: List<String>): Completable {
        return NetworkSettingsRepository().validateTexts(texts)
    }
}
