package com.syvavia.ekosdk.internal.usecase.presence

import com.elvivik.socialcloud.sdk.core.data.presence.PresenceRepository
import io.reactivex.rxjava3.core.Single

/**
 * Use case for getting user presence user setting
 */
internal class GetPresenceUserSettingUseCase {
    /**
     * Emits whether presence is enabled for the current user, the flag set by the enable and
     * disable use cases.
     */
    fun execute(): Single<Boolean> {
        return PresenceRepository().getPresenceUserSetting()
    }
}
