/*
 * Connects communities to the generic live-object mechanism by supplying the three hooks it calls:
 * the repository to read from, a composing step for each model, and the tombstone type for this
 * entity.
 */
package com.elvivik.socialcloud.sdk.social.domain.community

import com.elvivik.socialcloud.sdk.common.AmityObjectRepository
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.social.data.community.CommunityRepository
import com.syvavia.ekosdk.internal.TombstoneModelType
import com.syvavia.ekosdk.internal.entity.CommunityEntity
import com.syvavia.ekosdk.internal.usecase.LiveObjectUseCase

internal class CommunityLiveObjectUseCase : LiveObjectUseCase<CommunityEntity, AmityCommunity>() {
    override fun createRepository(): AmityObjectRepository<CommunityEntity, AmityCommunity> {
        return CommunityRepository()
    }

    /**
     * Each model delivered through the live object is filled in by the community composer before
     * it is handed on.
     */
    override fun composeModel(model: AmityCommunity): AmityCommunity {
        return CommunityComposerUseCase()
            .execute(model)
    }

    override fun tombstoneModelType(): TombstoneModelType {
        return TombstoneModelType.COMMUNITY
    }
}
