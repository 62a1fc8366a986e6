/*
 * Asks a new NetworkSettingsRepository to validate a list of URLs; the returned Completable
 * carries the check's outcome.
 */
package com.elvivik.socialcloud.sdk.core.domain.networksettings

import com.elvivik.socialcloud.sdk.core.data.settings.network.NetworkSettingsRepository
import io.reactivex.rxjava3.core.Completable

class ValidateUrlsUseCase {

    fun execute(urls: List<String>): Completable {
        return NetworkSettingsRepository().validateUrls(urls)
    }
}
