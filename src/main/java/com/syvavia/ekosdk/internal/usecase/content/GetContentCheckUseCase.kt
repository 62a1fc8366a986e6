/*
 * Fetches the content-check settings from the repository and converts the result with the settings
 * model mapper into the public content-check type.
 */
package com.syvavia.ekosdk.internal.usecase.content

import com.elvivik.socialcloud.sdk.core.data.content.ContentCheckRepository
import com.elvivik.socialcloud.sdk.model.core.content.AmityContentCheck
import com.syvavia.ekosdk.internal.mapper.AmityContentSettingModelMapper

import io.reactivex.rxjava3.core.Single

class GetContentCheckUseCase {

    fun execute(): Single<AmityContentCheck> =
        ContentCheckRepository().fetchContentCheck()
            .map(AmityContentSettingModelMapper()::map)
}
