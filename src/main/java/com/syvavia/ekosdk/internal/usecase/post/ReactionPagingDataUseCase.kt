package com.syvavia.ekosdk.internal.usecase.post

import androidx.paging.PagingData
import androidx.paging.map
import com.elvivik.socialcloud.sdk.core.data.reaction.ReactionRepository
import com.elvivik.socialcloud.sdk.core.domain.reaction.ReactionComposerUseCase
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.Executors

internal class ReactionPagingDataUseCase() {

    private companion object {
        private val composerExecutor = Executors.newSingleThreadExecutor()
    }

    fun execute(
        referenceType: AmityReactionReferenceType,
        referenceId: String,
        reactionName:String?
    ): Flowable<PagingData<AmityReaction>> {

        // Every reaction page is mapped through ReactionComposerUseCase on a single-thread
        // executor shared by every emitted PagingData. A null reactionName is forwarded unchanged
        // to the repository.
        return ReactionRepository().getReactionPagingData(
            referenceType,
            referenceId,
            reactionName
        ).map { reaction ->
            reaction.map(composerExecutor) { reaction ->
                ReactionComposerUseCase().execute(reaction)
            }
        }
    }
}
