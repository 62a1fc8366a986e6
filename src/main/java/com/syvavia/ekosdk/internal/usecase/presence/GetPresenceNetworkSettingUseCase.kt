/*
 * Reads the network-level presence configuration by delegating to a new PresenceRepository on each
 * call and returning its Single unchanged.
 */
package com.syvavia.ekosdk.internal.usecase.presence

import com.elvivik.socialcloud.sdk.core.data.presence.PresenceRepository
import com.elvivik.socialcloud.sdk.core.presence.PresenceConfig
import io.reactivex.rxjava3.core.Single

/**
 * Use case for getting presence network setting
 */
internal class GetPresenceNetworkSettingUseCase {
    fun execute(): Single<PresenceConfig> {
        return PresenceRepository().getPresenceNetworkSetting()
    }
}
