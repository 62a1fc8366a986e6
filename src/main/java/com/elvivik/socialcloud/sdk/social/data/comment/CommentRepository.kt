/*
 * Links comment operations across the remote data store, the local database and the public
 * AmityComment model. Most server calls follow one path: call CommentRemoteDataStore, pass the
 * returned comments and users to CommentQueryPersister, then read the stored row back by id and
 * map it with CommentModelMapper. Callers therefore get what the local store holds, not the raw
 * response. Creating a comment first inserts a temporary local entity whose syncState moves to
 * SYNCING and then to SYNCED or FAILED, and deletion reads that state to decide whether the server
 * is contacted at all. Create, edit and delete also adjust or notify the parent post and parent
 * comment.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import co.elvivik.rxbridge.toRx3

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentDataTypeFilter
import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentSortOption
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.elvivik.socialcloud.sdk.social.data.post.PostLocalDataStore
import com.syvavia.ekosdk.EkoObjectRepository
import com.syvavia.ekosdk.internal.api.dto.EkoMentioneesDto
import com.syvavia.ekosdk.internal.api.socket.request.CommentQueryRequest
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoCommentFlagEntity
import com.syvavia.ekosdk.internal.entity.CommentEntity
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator
import com.syvavia.ekosdk.internal.repository.comment.CommentLoadResult
import com.syvavia.ekosdk.internal.repository.comment.CommentMediator
import com.google.common.base.Objects
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import org.amity.types.ObjectId
import org.joda.time.DateTime

/**
 * Keeps no data stores, persisters or mappers as fields; each call builds fresh ones, so the only
 * member state is the page size getter.
 */
class CommentRepository : EkoObjectRepository() {

    /**
     * Synchronous local lookup with no network call; returns null when the id is not stored.
     */
    fun getComment(commentId: String): AmityComment? {
        return CommentLocalDataStore().getComment(commentId)?.let { CommentModelMapper().map(it)}
    }

    /**
     * flatMapPublisher turns the persisted id list into a continuing local stream, so later
     * changes to those rows re-emit the whole list. The ids come from the server response, so ids
     * the server did not return are not observed.
     */
    fun getCommentByIds(commentIds: List<String>): Flowable<List<AmityComment>> {
        return CommentRemoteDataStore().getCommentByIds(commentIds)
            .flatMap {commentsAndUserDto ->
                CommentQueryPersister().persist(commentsAndUserDto)
                    .andThen(Single.just(commentsAndUserDto.comments.map { (it.commentId) }))
            }
            .flatMapPublisher { commentIds ->
                CommentLocalDataStore().getCommentByIds(commentIds)
                    .map { comments ->
                        comments.map { CommentModelMapper().map((it)) }
                    }
            }
    }

    fun getLatestComments(referenceType: String, referenceId: String) = CommentLocalDataStore().getLatestComments(referenceType, referenceId)

    fun getLatestReplies(referenceType: String, referenceId: String, parentId: String) = CommentLocalDataStore().getLatestReplies(referenceType, referenceId, parentId)

    /**
     * Reads only the local store; it emits again each time the stored row changes.
     */
    fun observeComment(commentId: String): Flowable<AmityComment> {
        return CommentLocalDataStore().observeComment(commentId)
            .map { CommentModelMapper().map(it) }
    }

    fun createComment(
        referenceType: String,
        referenceId: String,
        parentId: String?,
        commentId: String?,
        data: JsonObject?,
        dataTypes: List<String>,
        attachments: JsonArray?,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>?,
    ): Single<AmityComment> {
        // The temporary entity and its id are built when createComment is called, but the insert
        // below runs only on subscription. The same id is sent to the server, so the local row and
        // the server's comment share one id.
        val localComment = createTempComment(referenceType, referenceId, parentId, commentId, data, dataTypes, attachments, metadata, mentionees)
        val localCommentFlag = createTempFlag(localComment.commentId)
        return Single.fromCallable<CommentEntity> {
            // insertOrUpdate stores the row as CREATED and then rewrites it as SYNCING before the
            // remote call starts.
            insertOrUpdate(localComment, localCommentFlag, AmityComment.State.SYNCING.stateName)
            localComment
        }.flatMap { CommentRemoteDataStore().createComment(referenceType, referenceId, parentId,localComment.commentId, data, attachments, metadata, mentionees) }
            .onErrorResumeNext { error ->
                updateSyncState(localComment, AmityComment.State.FAILED.stateName)
                // This handler sits after the insert and the remote call, so it catches only their
                // failures, not later persist or lookup errors. The row is marked FAILED and the
                // original error still reaches the subscriber.
                Single.error(error)
            }
            .flatMap { commentAndUserListDto ->
                updateSyncState(localComment, AmityComment.State.SYNCED.stateName)
                // SYNCED is written before the server response is persisted. The returned id is
                // taken from the first comment in the response.
                CommentQueryPersister().persist(commentAndUserListDto)
                    .andThen(Single.just(commentAndUserListDto.comments[0].commentId))
            }
            .flatMap {
                    // Rereads the persisted comment so the result reflects the stored, mapped
                    // state rather than the raw DTO.
                    commentId ->
                val comment = getComment(commentId)
                comment?.reference?.let { reference ->
                    val postLocalDataStore =
                        PostLocalDataStore()
                    // A new comment raises the comment count on its post, or on the content id for
                    // CONTENT references, through the same post store. Any other reference type
                    // changes no count.
                    when (reference) {
                        is AmityComment.Reference.POST ->  {
                            postLocalDataStore.incrementCommentCount(reference.postId)
                            postLocalDataStore.notifyPost(reference.postId)
                        }
                        is AmityComment.Reference.CONTENT ->  {
                            postLocalDataStore.incrementCommentCount(reference.contentId)
                            postLocalDataStore.notifyPost(reference.contentId)
                        }
                        else -> {}
                    }
                }
                // Replies also notify their parent comment through the local store.
                comment?.getParentId()?.let { CommentLocalDataStore().notifyParentComment(it) }
                // A comment missing from the local store never emits
                comment?.let { Single.just(it) } ?: Single.never()
            }
    }

    fun editComment(
        commentId: String,
        data: JsonObject?,
        attachments: JsonArray?,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>?,
    ): Single<AmityComment> {
        // Unlike createComment, editing changes no comment count and notifies only POST
        // references, not CONTENT.
        return CommentRemoteDataStore().updateComment(commentId, data, attachments, metadata, mentionees)
            .flatMap { commentAndUserListDto ->
                CommentQueryPersister().persist(commentAndUserListDto)
                    .andThen(Single.just(commentAndUserListDto.comments[0].commentId))
            }
            .flatMap {
                commentId ->
                val comment = getComment(commentId)
                (comment?.reference)?.let {reference ->
                    when (reference) {
                        is AmityComment.Reference.POST -> {
                            PostLocalDataStore().notifyPost(reference.postId)
                        }
                        else -> {}
                    }
                }
                comment?.getParentId()?.let { CommentLocalDataStore().notifyParentComment(it) }
                comment?.let { Single.just(it) } ?: Single.never()
            }
    }

    fun deleteComment(commentId: String, hardDelete: Boolean): Completable {
        // firstOrError takes the comment's current stored state once instead of staying
        // subscribed.
        return CommentLocalDataStore().observeComment(commentId)
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { localComment ->
                // A comment that failed to sync exists only locally
                if (localComment.syncState == AmityComment.State.FAILED.stateName) {
                    // A FAILED comment never reached the server, so it is hard-deleted locally
                    // whatever hardDelete says.
                    CommentLocalDataStore().hardDelete(localComment.commentId)
                } else {
                    CommentRemoteDataStore().deleteComment(commentId, hardDelete)
                        .flatMapCompletable {
                                deletionDto ->
                            if (deletionDto.isSuccess) {
                                val commentLocalDataStore = CommentLocalDataStore()
                                val comment =
                                    CommentLocalDataStore().getComment(commentId)
                                if (comment != null) {
                                    if (Objects.equal(comment.referenceType, "post")) {
                                        PostLocalDataStore()
                                            .decrementCommentCount(comment.referenceId)
                                    } else if (Objects.equal(
                                            comment.referenceType,
                                            "content"
                                        )
                                    ) {
                                        PostLocalDataStore()
                                            .decrementCommentCount(comment.referenceId)
                                    }
                                    if (hardDelete) {
                                        commentLocalDataStore.hardDelete(commentId)
                                    } else {
                                        commentLocalDataStore.softDelete(commentId)
                                    }
                                } else {
                                    // If the row is already gone locally, deletion still completes
                                    // normally.
                                    Completable.complete()
                                }
                            } else {
                                Completable.complete()
                            }
                        }
                }
            }
    }

    fun getCommentPagingData(
        referenceId: String,
        referenceType: String,
        isFilterByParentId: Boolean,
        parentId: String?,
        isDeleted: Boolean?,
        sortOption: AmityCommentSortOption,
        dataTypeFilter: AmityCommentDataTypeFilter?,
    ): Flowable<PagingData<AmityComment>> {
        // Pages of 15 with placeholders off, so the list holds only loaded items.
        val config = PagingConfig(
            pageSize = defaultPageSize,
            enablePlaceholders = false
        )
        val remoteMediator = CommentMediator(referenceId, referenceType, isFilterByParentId, parentId, isDeleted, sortOption, dataTypeFilter)
        // A factory is used because the Paging library needs a new PagingSource each time the old
        // one is invalidated, as happens when the mediator writes new rows.
        val pagingSourceFactory = { CommentLocalDataStore().getCommentPagingSource(referenceId, referenceType, isFilterByParentId, parentId, isDeleted, sortOption, dataTypeFilter) }
        val creator =
            DynamicQueryStreamPagerCreator(
                config = config,
                pagingSourceFactory = pagingSourceFactory,
                mediator = remoteMediator,
                modelMapper = CommentModelMapper()
            )
        // Converts the pager's stream into an RxJava 3 Flowable.
        return creator.create().toRx3()
    }

    fun getLatestComment(
        referenceId: String,
        referenceType: String,
        isFilterByParentId: Boolean
    ): Single<AmityComment> {
        // One item sorted by LAST_CREATED with isDeleted false asks the server for only the newest
        // non-deleted comment.
        val options = CommentQueryRequest.CommentQueryRequestOptions(
            limit = 1,
            type = "pagination"
        )
        val requestUrl =
            CommentQueryRequest(
                referenceId,
                referenceType,
                isFilterByParentId,
                isDeleted = false,
                sortBy = AmityCommentSortOption.LAST_CREATED.apiKey,
                options = options
            )
        return CommentRemoteDataStore().queryComments(requestUrl)
            .flatMap { commentAndUserListDto ->
                CommentQueryPersister().persist(commentAndUserListDto)
                    .andThen(Single.just(commentAndUserListDto))
            }
            .flatMap {response ->
               if(response.comments.isEmpty()){
                   // Example: an empty comments array gives ITEM_NOT_FOUND. A returned id with no
                   // local row after persisting gives the same error below.
                   Single.error(
                       AmityException.create(
                           errorMessage = "item not found",
                           errorCode = AmityError.ITEM_NOT_FOUND
                       )
                   )
               }
                else {
                   val id= response.comments.first().commentId
                   // The comment is read from the database, not the response, so it matches what
                   // the persister stored.
                   CommentLocalDataStore().getComment(id)?.let{ commentFromDB ->
                       Single.just(
                           CommentModelMapper().map(commentFromDB)
                       )
                   }?: Single.error(
                       AmityException.create(
                           errorMessage = "item not found",
                           errorCode = AmityError.ITEM_NOT_FOUND
                       )
                   )
               }
            }
    }

    /**
     * Served by the comment DAO only. Each emission maps the whole list again, so callers get a
     * fresh list on every database change.
     */
    fun observeCommentAfter(
        referenceType: String,
        referenceId: String,
        parentId: String?,
        isFilterByParentId: Boolean,
        sortOption: AmityCommentSortOption,
        offsetCommentId: String?
    ): Flowable<List<AmityComment>> =
    UserDatabase.get().commentDao().observeCommentAfter(
            referenceType,
            referenceId,
            parentId,
            isFilterByParentId,
            sortOption,
            offsetCommentId
        ).map {
            it.map {
                CommentModelMapper().map(it)
            }
        }

    /**
     * Loads the page that token points to. Unlike loadFirstPageComments, it sends no sort key or
     * limit.
     */
    fun loadComments(referenceId: String,
                     referenceType: String,
                     isFilterByParentId: Boolean,
                     parentId: String?,
                     isDeleted: Boolean?,
                     token: String): Single<CommentLoadResult> {
        val options = CommentQueryRequest.CommentQueryRequestOptions()
        options.type = "pagination"
        options.token = token
        val request = CommentQueryRequest(referenceId, referenceType, isFilterByParentId,  parentId, isDeleted, options = options)
        return CommentRemoteDataStore().queryComments(request).flatMap { response ->
            CommentQueryPersister().persist(response)
                .andThen(Single.just(response))
        }.map { response ->
            val commentIds = response.comments.map { it.commentId }
            // When the response has no token or no next value, nextToken becomes "", for example
            // on the last page.
            val nextToken = response.token?.next ?: ""
            CommentLoadResult(nextToken, commentIds)
        }
    }

    /**
     * skip 0 starts from the beginning. limit sets the page size, and the returned ids keep the
     * server's order.
     */
    fun loadFirstPageComments(referenceType: String,
                                       referenceId: String,
                                       isFilterByParentId: Boolean,
                                       parentId: String?,
                                       isDeleted: Boolean?,
                                       sortOption: AmityCommentSortOption,
                                       limit: Int): Single<CommentLoadResult> {
        val requestOptions = CommentQueryRequest.CommentQueryRequestOptions()
        requestOptions.skip = 0
        requestOptions.limit = limit
        requestOptions.type = "pagination"
        val request = CommentQueryRequest(referenceId, referenceType, isFilterByParentId, parentId, isDeleted, sortOption.apiKey, requestOptions)
        return CommentRemoteDataStore().queryComments(request).flatMap { response ->
            CommentQueryPersister().persist(response)
                .andThen(Single.just(response))
        }.map { response ->
            val commentIds = response.comments.map { it.commentId }
            val nextToken = response.token?.next ?: ""
            CommentLoadResult(nextToken, commentIds)
        }
    }

    /**
     * Delegates the local marking of comments relative to commentId to the local store.
     */
    fun markDeletedAfterCommentId(commentId: String) {
        CommentLocalDataStore().markDeletedAfterCommentId(commentId)
    }

    fun markDeletedBeforeCommentId(commentId: String) {
        CommentLocalDataStore().markDeletedBeforeCommentId(commentId)
    }

    /**
     * The DAO applies sortOption, so the order follows the option rather than the order of ids.
     */
    fun getCommentCollection(ids: List<String>, sortOption: AmityCommentSortOption): Flowable<List<AmityComment>>  =
        UserDatabase.get().commentDao().getAllByIds(ids, sortOption)
            .map { comments ->
                comments.map { comment ->
                    CommentModelMapper().map(comment)
                }
            }


    /**
     * The server's updated comment and users are persisted, so local observers see the flag
     * change.
     */
    fun flagComment(commentId: String): Completable {
        return CommentRemoteDataStore().flagComment(commentId).flatMapCompletable { commentAndUserListDto ->
            CommentQueryPersister().persist(commentAndUserListDto)
        }
    }

    fun unflagComment(commentId: String): Completable {
        return CommentRemoteDataStore().unflagComment(commentId).flatMapCompletable { commentAndUserListDto ->
            CommentQueryPersister().persist(commentAndUserListDto)
        }
    }

    /**
     * Returns the raw server JSON and stores nothing locally.
     */
    fun isFlaggedByMe(commentId: String): Single<JsonObject> {
        return CommentRemoteDataStore().isFlaggedByMe(commentId)
    }

    /**
     * This overload only reads the local store, keyed by dynamicQueryStreamKeyCreator and nonce,
     * and emits again as matching rows change.
     */
    fun getLatestComment(referenceId: String,
                         referenceType: String,
                         parentId: String?,
                         isDeleted: Boolean?,
                         dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
                         nonce: Int): Flowable<AmityComment> {
        return CommentLocalDataStore().getLatestComment(referenceId, referenceType, parentId, isDeleted, dynamicQueryStreamKeyCreator, nonce)
            .map { CommentModelMapper().map(it) }
    }

    /**
     * Builds an unsaved entity stamped with the current user and the local time; nothing is
     * written here.
     */
    private fun createTempComment(
        referenceType: String,
        referenceId: String,
        parentId: String?,
        commentId: String?,
        data: JsonObject?,
        dataTypes: List<String>,
        attachments: JsonArray?,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>?,
    ): CommentEntity {
        val comment = CommentEntity().apply {
            this.commentId =
                if (commentId.isNullOrBlank()) {
                    // A null or blank id, such as " ", is replaced by a newly generated ObjectId
                    // hex string. A non-blank id is kept as given.
                    ObjectId.get().toHexString() } else commentId

            this.referenceType = referenceType
            this.referenceId = referenceId
            this.userId = AmityCoreClient.getUserId()
            this.parentId = parentId
            this.data = data
            this.attachments = attachments
            this.metadata = metadata
            this.dataTypes = dataTypes
            // CREATED lasts only until insertOrUpdate sets the state it is given.
            this.syncState = AmityComment.State.CREATED.stateName
            val localCreatedAt = DateTime()
            // Null mentionees become an empty list, so the stored entity never holds null here.
            this.mentionees = getMentioneesDto(mentionees) ?: emptyList()
            this.createdAt = localCreatedAt
            this.updatedAt = localCreatedAt
        }
        return comment
    }

    /**
     * Returns null for null input and an empty list for an empty one.
     */
    private fun getMentioneesDto(mentioneesTarget: List<AmityMentioneeTarget>?): List<EkoMentioneesDto>? {
        return mentioneesTarget?.map { mentioneeTarget -> EkoMentioneesDto(mentioneeTarget.type, mentioneeTarget.userIds) }
    }

    private fun createTempFlag(commentId: String): EkoCommentFlagEntity = EkoCommentFlagEntity(commentId)

    /**
     * The comment row and its flag row are inserted first. updateSyncState then rewrites the row,
     * so the final state is the one passed in.
     */
    private fun insertOrUpdate(
        comment: CommentEntity,
        commentFlag: EkoCommentFlagEntity,
        syncState: String,
    ) {
        val commentDao = UserDatabase.get().commentDao()
        val commentFlagDao = UserDatabase.get().commentFlagDao()
        commentDao.insert(comment)
        commentFlagDao.insert(commentFlag)
        updateSyncState(comment, syncState)
    }

    /**
     * Mutates the passed entity as well as the stored row, so callers holding it see the new
     * state.
     */
    private fun updateSyncState(comment: CommentEntity, syncState: String) {
        val dao = UserDatabase.get().commentDao()
        comment.syncState = syncState
        dao.update(comment)
    }

    /**
     * A getter, so the value is evaluated on every access.
     */
    private val defaultPageSize: Int
        get() = 15
}
