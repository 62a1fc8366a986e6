/*
 * Keeps reaction rows in the local Room user database and, for some writes, keeps the reaction
 * totals on the post, message, story or comment being reacted to in step. Each write is wrapped in
 * Completable.fromAction, so nothing touches the database until the caller subscribes. The plain
 * insert and delete methods change only reaction rows. addReaction(reaction) and
 * removeReaction(reaction) also adjust the parent's reactionCount and per-name counts inside one
 * transaction. Reads hand back the DAO's Flowable, Maybe or PagingSource unchanged.
 */
package com.elvivik.socialcloud.sdk.core.data.reaction

import androidx.paging.PagingSource

import com.elvivik.socialcloud.sdk.core.data.session.SessionLocalDataStore
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoReactionEntity

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe

import org.amity.types.ObjectId
import org.joda.time.DateTime

internal class ReactionLocalDataStore {

    /**
     * Replaces the current user's reactions for the given references. For each referenceId it
     * deletes the rows matching that reference, the type and the active user id, and then it
     * inserts the new list. Deleting first keeps the freshly inserted rows from being removed. An
     * empty referenceIds list deletes nothing and only inserts.
     */
    fun saveReactionsAndDeletePrevious(
        referenceType: AmityReactionReferenceType,
        referenceIds: List<String>,
        reactions: List<EkoReactionEntity>
    ): Completable = Completable.fromAction {
        UserDatabase.get().reactionDao().apply {
            referenceIds.forEach {
                // The active user id is looked up again through a new SessionLocalDataStore on
                // each iteration.
                deleteByReferenceIdAndUserId(it, referenceType.value, SessionLocalDataStore().getActiveUserId())
            }
            insert(reactions)
        }
    }

    /**
     * Inserts the given rows as they are, with no deletion first and no change to any parent
     * counts.
     */
    fun saveReactions(reactions: List<EkoReactionEntity>) = Completable.fromAction {
        UserDatabase.get().reactionDao().insert(reactions)
    }

    /**
     * Builds an entity through EkoReactionEntity.createReaction with the caller's id and
     * timestamps and inserts it. Unlike addReaction(reaction), it does not update any parent
     * reaction counts.
     */
    fun addReaction(
        reactionId: String,
        referenceType: AmityReactionReferenceType,
        referenceId: String,
        reactionName: String,
        userId: String,
        userDisplayName: String? = null,
        createdAt: DateTime? = null,
        updatedAt: DateTime? = null
    ): Completable {
        return Completable.fromAction {
            UserDatabase.get().reactionDao()
                .insert(
                    EkoReactionEntity.createReaction(
                        reactionId,
                        referenceType,
                        referenceId,
                        reactionName,
                        userId,
                        createdAt,
                        updatedAt
                    )
                )
        }
    }

    /**
     * Deletes the single row identified by reference type, reference id, user id and reaction
     * name, and leaves parent counts unchanged.
     */
    fun removeReaction(
        referenceType: AmityReactionReferenceType,
        referenceId: String,
        reactionName: String,
        userId: String
    ): Completable {
        return Completable.fromAction {
            UserDatabase.get().reactionDao()
                .deleteByPrimaryKey(referenceType.value, referenceId, userId, reactionName)
        }
    }

    /**
     * Returns Room's paging source directly, so paging and invalidation are driven by the DAO.
     * reactionName is passed through as given, including null.
     */
    fun getReactionsPagingSource(
        referenceType: AmityReactionReferenceType,
        referenceId: String,
        reactionName: String?
    ): PagingSource<Int, EkoReactionEntity> = UserDatabase.get().reactionPagingDao()
        .getReactionPagingSource(referenceType, referenceId, reactionName)

    /**
     * DateTime.now() is evaluated once, when this method is called, so the same instant is used
     * for the whole life of the returned Flowable.
     */
    fun getLatestReaction(
        referenceType: AmityReactionReferenceType,
        referenceId: String,
        reactionName: String?
    ): Flowable<EkoReactionEntity> {
        return UserDatabase.get().reactionDao()
            .getLatestReaction(
                referenceType.value, referenceId, reactionName, DateTime.now()
            )
    }

    /**
     * Emits the matching row, or completes empty if the DAO finds none.
     */
    fun getReaction(
        referenceType: AmityReactionReferenceType,
        referenceId: String,
        reactionName: String,
        userId: String
    ): Maybe<EkoReactionEntity> {
        return UserDatabase.get().reactionDao()
            .getReactionByReferenceAndReactionName(
                referenceType.value,
                referenceId,
                reactionName,
                userId
            )
    }

    /**
     * Builds an entity in memory only, without saving it. Its id is "!" plus a freshly generated
     * ObjectId hex string, so each call gives a distinct id, and both timestamps are null.
     */
    fun createReaction(
        referenceType: AmityReactionReferenceType,
        referenceId: String,
        reactionName: String,
        userId: String
    ): EkoReactionEntity = EkoReactionEntity.createReaction(
        "!" + ObjectId.get().toHexString(),
        referenceType,
        referenceId,
        reactionName,
        userId,
        null,
        null
    )

    /**
     * Inserts the reaction and raises its parent's totals in one Room transaction, so if any step
     * throws, none of the writes are kept and the Completable errors. For example, a post with
     * reactionCount 4 and reactions {like=2} becomes 5 and {like=3} after a like is added. If the
     * parent row is not found, or the reference type is none of the four handled, only the
     * reaction row is inserted.
     */
    fun addReaction(reaction: EkoReactionEntity): Completable {
        return Completable.fromAction {
            val roomDatabase = UserDatabase.get()
            val reactionDao = roomDatabase.reactionDao()
            roomDatabase.runInTransaction {
                reactionDao.insert(reaction)
                when (AmityReactionReferenceType.enumOf(reaction.referenceType)) {
                    AmityReactionReferenceType.POST -> {
                        val postDao = roomDatabase.postDao()
                        val postEntity = postDao.getByIdNow(reaction.referenceId)
                        postEntity?.let {
                            val reactions = postEntity.reactions
                            postEntity.reactionCount++
                            reactions[reaction.reactionName] = postEntity.reactions.getCount(reaction.reactionName) + 1
                            postEntity.reactions = reactions
                            postDao.update(postEntity)
                        }
                    }

                    AmityReactionReferenceType.MESSAGE -> {
                        val messageDao = roomDatabase.messageDao()
                        val messageEntity = messageDao.getByMessageIdNow(reaction.referenceId)
                        messageEntity?.let {
                            val reactions = messageEntity.reactions
                            messageEntity.reactionCount++
                            reactions[reaction.reactionName] =
                                messageEntity.reactions.getCount(reaction.reactionName) + 1
                            messageEntity.reactions = reactions
                            messageDao.update(messageEntity)
                        }
                    }

                    AmityReactionReferenceType.STORY -> {
                        val storyDao = roomDatabase.storyDao()
                        val storyEntity = storyDao.getStoryNow(reaction.referenceId)
                        storyEntity?.let {
                            val reactions = storyEntity.reactions
                            storyEntity.reactionCount++
                            reactions[reaction.reactionName] =
                                storyEntity.reactions.getCount(reaction.reactionName) + 1
                            storyEntity.reactions = reactions
                            storyDao.update(storyEntity)
                        }
                    }

                    AmityReactionReferenceType.COMMENT -> {
                        val commentDao = roomDatabase.commentDao()
                        val commentEntity = commentDao.getByIdNow(reaction.referenceId)
                        commentEntity?.let {
                            val reactions = commentEntity.reactions
                            commentEntity.reactionCount++
                            reactions[reaction.reactionName] =
                                commentEntity.reactions.getCount(reaction.reactionName) + 1
                            commentEntity.reactions = reactions
                            commentDao.update(commentEntity)

                            // For a comment on a post, updatePost is also called with that post's
                            // id inside the same transaction.
                            if (commentEntity.referenceType == "post") {
                                val postDao = roomDatabase.postDao()
                                postDao.updatePost(commentEntity.referenceId)
                            }
                        }
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Deletes the reaction and lowers its parent's totals in one Room transaction, with the same
     * parent lookup and fallbacks as addReaction(reaction). Both totals are clamped at zero, so a
     * count of 0 stays 0. A name whose count drops to zero keeps its map entry with the value 0
     * rather than being removed, so {like=1} becomes {like=0}.
     */
    fun removeReaction(reaction: EkoReactionEntity): Completable {
        return Completable.fromAction {
            val roomDatabase = UserDatabase.get()
            val reactionDao = roomDatabase.reactionDao()
            roomDatabase.runInTransaction {
                // The name is read once and used both for the count lookup and as the map key in
                // every branch.
                val reactionName = reaction.reactionName
                reactionDao.delete(reaction)
                when (AmityReactionReferenceType.enumOf(reaction.referenceType)) {
                    AmityReactionReferenceType.POST -> {
                        val postDao = roomDatabase.postDao()
                        val postEntity = postDao.getByIdNow(reaction.referenceId)
                        postEntity?.let {
                            val reactions = postEntity.reactions
                            postEntity.reactionCount = Math.max(0, postEntity.reactionCount - 1)
                            reactions[reactionName] =
                                Math.max(0, postEntity.reactions.getCount(reactionName) - 1)
                            postEntity.reactions = reactions
                            postDao.update(postEntity)
                        }
                    }

                    AmityReactionReferenceType.MESSAGE -> {
                        val messageDao = roomDatabase.messageDao()
                        val messageEntity = messageDao.getByMessageIdNow(reaction.referenceId)
                        messageEntity?.let {
                            val reactions = messageEntity.reactions
                            messageEntity.reactionCount =
                                Math.max(0, messageEntity.reactionCount - 1)
                            reactions[reactionName] =
                                Math.max(0, messageEntity.reactions.getCount(reactionName) - 1)
                            messageEntity.reactions = reactions
                            messageDao.update(messageEntity)
                        }
                    }

                    AmityReactionReferenceType.STORY -> {
                        val storyDao = roomDatabase.storyDao()
                        val storyEntity = storyDao.getStoryNow(reaction.referenceId)
                        storyEntity?.let {
                            val reactions = storyEntity.reactions
                            storyEntity.reactionCount =
                                Math.max(0, storyEntity.reactionCount - 1)
                            reactions[reactionName] =
                                Math.max(0, storyEntity.reactions.getCount(reactionName) - 1)
                            storyEntity.reactions = reactions
                            storyDao.update(storyEntity)
                        }
                    }

                    AmityReactionReferenceType.COMMENT -> {
                        val commentDao = roomDatabase.commentDao()
                        val commentEntity = commentDao.getByIdNow(reaction.referenceId)
                        commentEntity?.let {
                            val reactions = commentEntity.reactions
                            commentEntity.reactionCount =
                                Math.max(0, commentEntity.reactionCount - 1)
                            reactions[reactionName] =
                                Math.max(0, commentEntity.reactions.getCount(reactionName) - 1)
                            commentEntity.reactions = reactions
                            commentDao.update(commentEntity)
                            // As in addReaction(reaction), a comment on a post also triggers
                            // updatePost for that post.
                            if (commentEntity.referenceType == "post") {
                                val postDao = roomDatabase.postDao()
                                postDao.updatePost(commentEntity.referenceId)
                            }
                        }
                    }

                    else -> {
                    }
                }
            }
        }
    }
}
