/*
 * Serves reactions on one referenced object: paged lists, the active user's reaction names, a live
 * stream of the latest reaction, and add and remove operations. Paging joins a server-backed
 * mediator with a paging source over local rows. Add and remove first look up the active user's
 * local row, change the local store, then call the server. If the server call fails, they undo the
 * local change and still fail. The class declares no fields: stores and mappers are created fresh
 * on each call.
 */
package com.elvivik.socialcloud.sdk.core.data.reaction

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.elvivik.rxbridge.toRx3
import com.elvivik.socialcloud.sdk.core.data.reaction.paging.ReactionMediator
import com.elvivik.socialcloud.sdk.core.data.session.SessionLocalDataStore
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.syvavia.ekosdk.EkoObjectRepository
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoReactionEntity
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.schedulers.Schedulers

internal class ReactionRepository : EkoObjectRepository() {

    /**
     * Pages hold 15 items with placeholders off. The mediator and the local paging source get the
     * same reference type, id and optional reaction name, so the server pages it loads match the
     * rows the source shows. The factory lambda builds a new local store each time a paging source
     * is requested.
     */
    fun getReactionPagingData(
            referenceType: AmityReactionReferenceType,
            referenceId: String,
            reactionName: String?
    ): Flowable<PagingData<AmityReaction>> =
            DynamicQueryStreamPagerCreator(
                    PagingConfig(pageSize = getDefaultPageSize(), enablePlaceholders = false),
                    mediator = ReactionMediator(referenceType, referenceId, reactionName),
                    pagingSourceFactory = { ReactionLocalDataStore().getReactionsPagingSource(referenceType, referenceId, reactionName) },
                    modelMapper = ReactionModelMapper()
            ).create().toRx3()

    /**
     * The DAO is called directly and the list is returned at once, so the query runs on the
     * caller's thread. Only the reaction names are kept.
     */
    fun getMyReactions(referenceType: AmityReactionReferenceType, referenceId: String): List<String> {
        val myReactions = UserDatabase.get().reactionDao().getAllMyReactionsByReferenceTypeAndReferenceIdNow(referenceType.value, referenceId)
        return if (myReactions.isEmpty()) listOf() else myReactions.map { it.reactionName }
    }

    /**
     * Each local emission is turned into the public model by a new mapper.
     */
    fun getLatestReaction(referenceType: AmityReactionReferenceType, referenceId: String, reactionName: String?): Flowable<AmityReaction> {
        return ReactionLocalDataStore().getLatestReaction(referenceType, referenceId, reactionName)
                .map {
                    ReactionModelMapper().map(it)
                }
    }

    /**
     * Adding a name the active user already has locally completes without touching either store.
     * For example, adding "like" twice in a row sends only one server request.
     */
    fun addReaction(referenceType: AmityReactionReferenceType, referenceId: String, reactionName: String): Completable {
        return getMyReaction(referenceType, referenceId, reactionName)
                .subscribeOn(Schedulers.io())
                .isEmpty
                .flatMapCompletable {
                    // True when the lookup Maybe completed with no row.
                    if (it) {
                        // The entity is built outside the chain so this same instance can be
                        // deleted if the server rejects the add.
                        val creatingReaction = createMyReaction(referenceType, referenceId, reactionName)
                        ReactionLocalDataStore().addReaction(creatingReaction).concatWith(
                                ReactionRemoteDataStore().addReaction(referenceType, referenceId, reactionName)
                                        .ignoreElement()
                                        // undo the local insert when the server call fails
                                        .onErrorResumeNext { error ->
                                            // Once the local row is removed, the server error is
                                            // passed downstream so the returned Completable
                                            // fails.
                                            ReactionLocalDataStore().removeReaction(creatingReaction)
                                                    .andThen(Completable.error(error))
                                        }
                        )
                    } else {
                        Completable.complete()
                    }
                }
    }

    /**
     * If the active user has no local row with this name, the Maybe is empty and the Completable
     * finishes without a local or server call. Otherwise the row is deleted locally before the
     * server is asked.
     */
    fun removeReaction(referenceType: AmityReactionReferenceType, referenceId: String, reactionName: String): Completable {
        return getMyReaction(referenceType, referenceId, reactionName)
                .subscribeOn(Schedulers.io())
                .flatMapCompletable { removingReaction ->
                    ReactionLocalDataStore().removeReaction(removingReaction)
                            .concatWith(
                                    ReactionRemoteDataStore().removeReaction(referenceType, referenceId, reactionName)
                                            .ignoreElement()
                                            // restore the local reaction when the server call fails
                                            .onErrorResumeNext { error ->
                                                // As in addReaction, a server failure ends in
                                                // an error after the row is restored, not in
                                                // completion.
                                                ReactionLocalDataStore().addReaction(removingReaction)
                                                        .andThen(Completable.error(error))
                                            }
                            )
                }
    }

    /**
     * Matches on the session's active user id, so other users' reactions with the same name are
     * not found.
     */
    private fun getMyReaction(
            referenceType: AmityReactionReferenceType,
            referenceId: String,
            reactionName: String
    ): Maybe<EkoReactionEntity> {
        return ReactionLocalDataStore().getReaction(referenceType, referenceId, reactionName, SessionLocalDataStore().getActiveUserId())
    }

    /**
     * The entity carries the active user id, the same key getMyReaction searches by, so a later
     * remove can find it.
     */
    fun createMyReaction(referenceType: AmityReactionReferenceType, referenceId: String, reactionName: String): EkoReactionEntity {
        return ReactionLocalDataStore().createReaction(referenceType, referenceId, reactionName, SessionLocalDataStore().getActiveUserId())
    }

    /**
     * Page size used by getReactionPagingData.
     */
    private fun getDefaultPageSize(): Int {
        return 15
    }
}
