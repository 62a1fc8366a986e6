/*
 * Room access to the ekomessage table on top of EkoObjectDao and the paging DAO contract. Every
 * insert or update is stored through the base method and then has its tag rows rewritten by
 * EkoTagDao. The public wrappers choose between twin queries: an empty type list selects the
 * variant without a type clause, and tag lists are turned into the boolean gate flags the SQL
 * tests. The Flowable queries re-emit when the table changes, while the methods ending in Now and
 * the List-returning ones run blocking on the caller's thread.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.room.Dao
import co.elvivik.rxremotemediator.AmityPagingDao
import androidx.room.Query
import com.elvivik.socialcloud.sdk.api.chat.message.query.AmityMessageQuerySortOption
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.EkoMessageEntity
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoMessageTag
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import org.joda.time.DateTime

@Dao
abstract class EkoMessageDao : EkoObjectDao<EkoMessageEntity>(), AmityPagingDao<EkoMessageEntity> {

    /**
     * Obtained once, when the DAO instance is created, and reused by every insert and update
     * override to keep ekomessagetag in step.
     */
    private val messageTagDao: EkoMessageTagDao = UserDatabase.get().messageTagDao()

    @Query("DELETE FROM ekomessage")
    abstract override fun deleteAll()

    /**
     * Passes null for isDeleted, and this query compares with IS, so it matches only rows whose
     * isDeleted is itself NULL. In the filtered queries further down, a null isDeleted means no
     * filter.
     */
    fun getLatestMessage(channelId: String): Flowable<EkoMessageEntity> {
        return getLatestMessageImpl(channelId, null)
    }

    fun getLatestMessage(channelId: String, isDeleted: Boolean?): Flowable<EkoMessageEntity> {
        return getLatestMessageImpl(channelId, isDeleted)
    }

    /**
     * Keeps the newest offset rows by createdAt and deletes the rest by primary key. Example: with
     * 120 rows in the channel and offset 100, the 20 oldest rows are loaded and deleted.
     */
    open fun retainLatestFromChannel(channelId: String, offset: Int) {
        delete(getOldMessages(channelId, offset))
    }

    /**
     * The rows stay in the table; only their isDeleted flag is set, so they still match queries
     * that ask for deleted messages.
     */
    open fun softDeleteFromChannelByUserId(channelId: String, userId: String) {
        softDeleteFromChannelByUserIdImpl(channelId, userId)
    }

    open fun updateUser(userId: String) {
        updateUserImpl(userId)
    }

    /**
     * The row is stored through the base insert, which replaces on key conflict. After that,
     * EkoTagDao.update rewrites the message's ekomessagetag rows using the EkoMessageTag factory.
     */
    override fun insert(message: EkoMessageEntity) {
        super.insert(message)
        EkoTagDao.update(message, messageTagDao, EkoMessageTag.factory)
    }

    /**
     * List form of the same two steps; the whole list is handed to the tag update at once.
     */
    override fun insert(messages: List<EkoMessageEntity>) {
        super.insert(messages)
        EkoTagDao.update(messages, messageTagDao, EkoMessageTag.factory)
    }

    override fun update(message: EkoMessageEntity) {
        super.update(message)
        EkoTagDao.update(message, messageTagDao, EkoMessageTag.factory)
    }

    /**
     * Keyed by the server messageId, not the local uniqueId; LIKE makes % and _ wildcards. A Room
     * Flowable of one entity emits nothing while no row matches.
     */
    fun getById(messageId: String): Flowable<EkoMessageEntity> {
        return getByIdImpl(messageId)
    }

    /**
     * Keyed by uniqueId; returns null when no row matches.
     */
    override fun getByIdNow(uniqueId: String): EkoMessageEntity? {
        return getByIdNowImpl(uniqueId)
    }

    /**
     * Maps a server messageId to the local uniqueId. Returns null when nothing matches; when
     * several rows match, Room takes the first one.
     */
    fun getUniqueIdByMessageId(messageId: String): String? {
        return getUniqueIdByMessageIdImpl(messageId)
    }

    fun getByMessageIdNow(messageId: String): EkoMessageEntity? {
        return getByMessageIdNowImpl(messageId)
    }

    /**
     * Ids with no row are simply left out of the result, and the rows come back in database order,
     * not in the order of ids.
     */
    override fun getByIdsNow(ids: List<String>): List<EkoMessageEntity> {
        return getByIdsNowImpl(ids)
    }

    /**
     * Removes every row of the channel whatever its syncState, including local messages that were
     * never synced.
     */
    @Query("DELETE FROM ekomessage WHERE channelId = :channelId")
    abstract fun deleteAllFromChannel(channelId: String)

    @Query("DELETE FROM ekomessage WHERE channelId = :channelId")
    abstract fun hardDeleteAllFromChannel(channelId: String)

    /**
     * Only a row in synced state is removed, so a pending or failed local message survives. The
     * Completable runs the delete when it is subscribed to.
     */
    @Query("DELETE FROM ekomessage WHERE messageId LIKE :messageId AND syncState IN ('synced')")
    abstract fun hardDeleteMessage(messageId: String): Completable

    /**
     * IS gives null-safe equality on creatorId; the matching rows keep all their data apart from
     * the flag.
     */
    @Query("UPDATE ekomessage SET isDeleted = 1 WHERE channelId = :channelId AND creatorId IS :userId")
    abstract fun softDeleteFromChannelByUserIdImpl(channelId: String, userId: String)

    // rewrites the rows of this user unchanged so that observers of those messages emit again
    @Query("UPDATE ekomessage SET creatorId = :userId WHERE creatorId = :userId")
    abstract fun updateUserImpl(userId: String)

    @Query("SELECT uniqueId FROM ekomessage WHERE messageId LIKE :messageId")
    abstract fun getUniqueIdByMessageIdImpl(messageId: String): String?

    @Query("SELECT * FROM ekomessage WHERE messageId LIKE :messageId")
    abstract fun getByIdImpl(messageId: String): Flowable<EkoMessageEntity>

    @Query("SELECT * FROM ekomessage WHERE messageId LIKE :messageId")
    abstract fun getByMessageIdNowImpl(messageId: String): EkoMessageEntity?

    @Query("SELECT * FROM ekomessage WHERE uniqueId IS :uniqueId")
    abstract fun getByIdNowImpl(uniqueId: String): EkoMessageEntity?

    @Query("SELECT * FROM ekomessage WHERE uniqueId IN (:uniqueIds)")
    abstract fun getByIdsNowImpl(uniqueIds: List<String>): List<EkoMessageEntity>

    /**
     * Matched against uniqueId; completes normally when no row matches, since an UPDATE that
     * touches zero rows is not an error.
     */
    @Query("UPDATE ekomessage SET syncState = :state WHERE uniqueId IS :messageId")
    abstract fun updateSyncState(messageId: String, state: String): Completable

    @Query("UPDATE ekomessage SET hash = :hash WHERE uniqueId IS :messageId")
    abstract fun updateMarkerHash(messageId: String, hash: Int)

    /**
     * Every row still marked syncing becomes failed, so a send that is no longer running is not
     * shown as in progress.
     */
    @Query("UPDATE ekomessage SET syncState = 'failed' WHERE syncState = 'syncing'")
    abstract fun cleanUpSyncingStateOnStartup()

    /**
     * Same for rows left in uploading.
     */
    @Query("UPDATE ekomessage SET syncState = 'failed' WHERE syncState = 'uploading'")
    abstract fun cleanUpUploadingStateOnStartup()

    @Query("UPDATE ekomessage SET syncState = 'failed' WHERE syncState IN ('syncing')")
    abstract fun cleanUpFailedMessages()

    @Query("SELECT * FROM ekomessage " +
            "WHERE channelId IS :subChannelId " +
            "AND messageId IS NOT '' " +
            "AND isDeleted IS :isDeleted " +
            "ORDER BY createdAt DESC LIMIT 1")
    /**
     * Returns the newest row by createdAt.
     */
    abstract fun getLatestMessageImpl(subChannelId: String, isDeleted: Boolean?): Flowable<EkoMessageEntity>

    @Query("SELECT ekomessage.segmentNumber FROM ekomessage " +
            "WHERE channelId = :subChannelId " +
            "ORDER BY segmentNumber DESC " +
            "LIMIT 1")
    abstract fun getHighestSegment(subChannelId: String): Int

    /**
     * The newest row changed after now that is not yet among the query's paging ids (hash, nonce);
     * a null isDeleted matches deleted and kept rows alike.
     */
    @Query("SELECT * FROM ekomessage " +
            "WHERE channelId IS :subChannelId " +
            "AND (:isFilterByParentId = 0 OR parentId IS :parentId) " +
            "AND (:isIncludingTags = 0 OR tags IN (:includingTags))" +
            "AND (:isExcludingTags = 0 OR tags NOT IN (:excludingTags)) " +
            "AND (:isDeleted IS NULL OR isDeleted = :isDeleted) " +
            "AND updatedAt > :now " +
            "AND uniqueId NOT IN (SELECT id FROM amity_paging_id WHERE hash = :hash AND nonce = :nonce) " +
            "ORDER BY createdAt DESC LIMIT 1")
    /**
     * When a gate flag is false, its clause is true for every row, so an empty tag array filters
     * nothing out. A null isFilterByParentId makes "= 0" NULL, which leaves only the parentId IS
     * :parentId test in force.
     */
    abstract fun getLatestMessageImpl(subChannelId: String, isFilterByParentId: Boolean?, parentId: String?, isIncludingTags: Boolean, includingTags: Array<String>, isExcludingTags: Boolean, excludingTags: Array<String>, isDeleted: Boolean?, hash: Int, nonce: Int, now: DateTime): Flowable<EkoMessageEntity>

    @Query("SELECT * FROM ekomessage " +
            "WHERE channelId IS :subChannelId " +
            "AND (:isFilterByParentId = 0 OR parentId IS :parentId) " +
            "AND (:isIncludingTags = 0 OR tags IN (:includingTags))" +
            "AND (:isExcludingTags = 0 OR tags NOT IN (:excludingTags)) " +
            "AND (:isDeleted IS NULL OR isDeleted = :isDeleted) " +
            "AND type IN (:type) " +
            "AND updatedAt > :now " +
            "AND uniqueId NOT IN (SELECT id FROM amity_paging_id WHERE hash = :hash AND nonce = :nonce) " +
            "ORDER BY createdAt DESC LIMIT 1")
    /**
     * The same query plus type IN (:type). getLatestMessage uses it only when type is non-empty,
     * because an empty IN list would match no row.
     */
    abstract fun getLatestMessageWithTypeImpl(subChannelId: String, isFilterByParentId: Boolean?, parentId: String?, isIncludingTags: Boolean, includingTags: Array<String>, isExcludingTags: Boolean, excludingTags: Array<String>, isDeleted: Boolean?, type: List<String>, hash: Int, nonce: Int, now: DateTime): Flowable<EkoMessageEntity>

    /**
     * Same as the latest message query, without the time, but limited to rows whose syncState is
     * sync, syncing or failed.
     */
    @Query("SELECT * FROM ekomessage " +
            "WHERE channelId IS :subChannelId " +
            "AND (:isFilterByParentId = 0 OR parentId IS :parentId) " +
            "AND (:isIncludingTags = 0 OR tags IN (:includingTags))" +
            "AND (:isExcludingTags = 0 OR tags NOT IN (:excludingTags)) " +
            "AND (:isDeleted IS NULL OR isDeleted = :isDeleted) " +
            "AND uniqueId NOT IN (SELECT id FROM amity_paging_id WHERE hash = :hash AND nonce = :nonce) " +
            "AND syncState IN ('sync', 'syncing', 'failed') " +
            "ORDER BY createdAt DESC LIMIT 1")
    abstract fun getLatestUnsyncMessageImpl(subChannelId: String, isFilterByParentId: Boolean?, parentId: String?, isIncludingTags: Boolean, includingTags: Array<String>, isExcludingTags: Boolean, excludingTags: Array<String>, isDeleted: Boolean?, hash: Int, nonce: Int): Flowable<EkoMessageEntity>

    @Query("SELECT * FROM ekomessage " +
            "WHERE channelId IS :subChannelId " +
            "AND (:isFilterByParentId = 0 OR parentId IS :parentId) " +
            "AND (:isIncludingTags = 0 OR tags IN (:includingTags))" +
            "AND (:isExcludingTags = 0 OR tags NOT IN (:excludingTags)) " +
            "AND (:isDeleted IS NULL OR isDeleted = :isDeleted) " +
            "AND type IN (:type) " +
            "AND uniqueId NOT IN (SELECT id FROM amity_paging_id WHERE hash = :hash AND nonce = :nonce) " +
            "AND syncState IN ('sync', 'syncing', 'failed') " +
            "ORDER BY createdAt DESC LIMIT 1")
    abstract fun getLatestUnsyncMessageWithTypeImpl(subChannelId: String, isFilterByParentId: Boolean?, parentId: String?, isIncludingTags: Boolean, includingTags: Array<String>, isExcludingTags: Boolean, excludingTags: Array<String>, isDeleted: Boolean?, type: List<String>, hash: Int, nonce: Int): Flowable<EkoMessageEntity>

    @Query("SELECT * FROM ekomessage " +
            "WHERE channelId=:channelId " +
            "ORDER BY createdAt DESC limit -1 OFFSET:offset")
    /**
     * In SQLite, LIMIT -1 means no limit, so OFFSET alone skips the newest offset rows and returns
     * all older ones.
     */
    abstract fun getOldMessages(channelId: String, offset: Int): List<EkoMessageEntity>

    /**
     * One flag gates both tag clauses, so the excluding tags apply only when including tags are
     * given. isSortedAsc picks ascending or descending order (the generated class builds the
     * ORDER BY from it).
     */
    @Query("SELECT * FROM ekomessage " +
            "WHERE channelId IS :subChannelId " +
            "AND (:isFilterByParentId = 0 OR parentId IS :parentId) " +
            "AND (:isFilterByTags = 0 OR tags IN (:includingTags))" +
            "AND (:isFilterByTags = 0 OR tags NOT IN (:excludingTags)) " +
            "AND (referenceId LIKE '' OR messageId LIKE '') AND isDeleted IS :isDeleted " +
            "ORDER BY segmentNumber ASC, messageCount ASC, createdAt ASC")
    /**
     * Here isDeleted IS :isDeleted is strict: a null argument matches only rows whose flag is
     * NULL, unlike the latest-message queries, where null matches either state.
     */
    abstract fun observeMessagesImpl(subChannelId: String, isFilterByParentId : Boolean, parentId: String?, isFilterByTags: Boolean, includingTags: Array<String>, excludingTags: Array<String>, isDeleted: Boolean?, isSortedAsc: Boolean): Flowable<List<EkoMessageEntity>>

    @Query("SELECT * FROM ekomessage " +
            "WHERE channelId IS :subChannelId " +
            "AND (:isFilterByParentId = 0 OR parentId IS :parentId) " +
            "AND (:isFilterByTags = 0 OR tags IN (:includingTags))" +
            "AND (:isFilterByTags = 0 OR tags NOT IN (:excludingTags)) " +
            "AND isDeleted IS :isDeleted " +
            "AND type IN (:type) " +
            "AND (referenceId LIKE '' OR messageId LIKE '') " +
            "ORDER BY segmentNumber ASC, messageCount ASC, createdAt ASC")
    abstract fun observeMessagesWithTypeImpl(subChannelId: String, isFilterByParentId: Boolean, parentId: String?, isFilterByTags: Boolean, includingTags: Array<String>, excludingTags: Array<String>, isDeleted: Boolean?, type: List<String>, isSortedAsc: Boolean?): Flowable<List<EkoMessageEntity>>

    /**
     * The sort flag is true only for FIRST_CREATED. The tag gate comes from includingTags alone.
     * Example: includingTags empty and excludingTags ["a"] gives a gate of false, so rows tagged
     * "a" still appear.
     */
    fun observeMessages(subChannelId: String, isFilterByParentId: Boolean, parentId: String?, includingTags: AmityTags, excludingTags: AmityTags, isDeleted: Boolean?, type: List<String>, sortOption: AmityMessageQuerySortOption): Flowable<List<EkoMessageEntity>> {
        return if (type.isEmpty()) {
            observeMessagesImpl(subChannelId, isFilterByParentId, parentId, !includingTags.isEmpty(), includingTags.toTypedArray(), excludingTags.toTypedArray(), isDeleted, sortOption == AmityMessageQuerySortOption.FIRST_CREATED)
        } else {
            observeMessagesWithTypeImpl(subChannelId, isFilterByParentId, parentId, !includingTags.isEmpty(), includingTags.toTypedArray(), excludingTags.toTypedArray(), isDeleted, type, sortOption == AmityMessageQuerySortOption.FIRST_CREATED)
        }
    }

    /**
     * Unlike observeMessages, each tag array gets its own gate from its size. Example:
     * includingTags [] and excludingTags ["x"] give isIncludingTags false and isExcludingTags
     * true, so rows whose tags value is "x" are dropped.
     */
    fun getLatestMessage(subChannelId: String, isFilterByParentId: Boolean?, parentId: String?, includingTags: Array<String>, excludingTags: Array<String>, isDeleted: Boolean?, type: List<String>, hash: Int, nonce: Int, now: DateTime): Flowable<EkoMessageEntity> {
        return if (type.isEmpty()) {
            getLatestMessageImpl(subChannelId, isFilterByParentId, parentId, includingTags.isNotEmpty(), includingTags, excludingTags.isNotEmpty(), excludingTags, isDeleted, hash, nonce, now)
        } else {
            getLatestMessageWithTypeImpl(subChannelId, isFilterByParentId, parentId, includingTags.isNotEmpty(), includingTags, excludingTags.isNotEmpty(), excludingTags, isDeleted, type, hash, nonce, now)
        }
    }

    /**
     * Same dispatch for the sync-state query. There is no time bound, so only the hash and nonce
     * paging ids keep already-listed rows out.
     */
    fun getLatestUnsyncMessage(subChannelId: String, isFilterByParentId: Boolean?, parentId: String?, includingTags: Array<String>, excludingTags: Array<String>, isDeleted: Boolean?, type: List<String>, hash: Int, nonce: Int): Flowable<EkoMessageEntity> {
        return if (type.isEmpty()) {
            getLatestUnsyncMessageImpl(subChannelId, isFilterByParentId, parentId, includingTags.isNotEmpty(), includingTags, excludingTags.isNotEmpty(), excludingTags, isDeleted, hash, nonce)
        } else {
            getLatestUnsyncMessageWithTypeImpl(subChannelId, isFilterByParentId, parentId, includingTags.isNotEmpty(), includingTags, excludingTags.isNotEmpty(), excludingTags, isDeleted, type, hash, nonce)
        }
    }

    /**
     * Both return an empty list when no row has the anchor messageId: the subqueries then yield
     * NULL and every comparison with them fails.
     */
    fun getCacheBeforeMessageId(messageId: String): List<EkoMessageEntity> {
        return getCacheBeforeMessageIdImpl(messageId)
    }

    fun getCacheAfterMessageId(messageId: String): List<EkoMessageEntity> {
        return getCacheAfterMessageIdImpl(messageId)
    }

    /**
     * Synced rows hidden from the user, in the given message's channel and created before it.
     */
    @Query("SELECT * FROM ekomessage " +
            "WHERE syncState IN ('synced') AND hideFromMeAt > 0 AND messageId IS NOT NULL " +
            "AND channelId = (SELECT channelId FROM ekomessage WHERE messageId = :messageId) " +
            "AND createdAt < (SELECT createdAt FROM ekomessage WHERE messageId = :messageId) " +
            "ORDER BY createdAt ASC")
    abstract fun getCacheBeforeMessageIdImpl(messageId: String): List<EkoMessageEntity>

    /**
     * Rows of the given message's channel created after it; hidden rows are left out, and synced
     * or failed rows are returned newest first.
     */
    @Query("SELECT * FROM ekomessage " +
            "WHERE messageId IS NOT NULL AND hideFromMeAt <= 0 AND syncState IN ('synced', 'failed') " +
            "AND channelId = (SELECT channelId FROM ekomessage WHERE messageId = :messageId) " +
            "AND createdAt > (SELECT createdAt FROM ekomessage WHERE messageId = :messageId) " +
            "ORDER BY createdAt DESC")
    /**
     * The hideFromMeAt tests are complementary, > 0 in the before query and <= 0 here, so no row
     * is returned by both. A row whose hideFromMeAt is NULL fails both tests and appears in
     * neither.
     */
    abstract fun getCacheAfterMessageIdImpl(messageId: String): List<EkoMessageEntity>
}
