package com.elvivik.socialcloud.sdk.social.data.storytarget

import androidx.paging.PagingSource
import com.elvivik.socialcloud.sdk.api.social.storytarget.AmityGlobalStoryTargetsQueryOption
import com.elvivik.socialcloud.sdk.entity.social.story.StoryTargetEntity
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryTarget
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import org.joda.time.DateTime

internal class StoryTargetLocalDataStore {

    private fun uniqueId(targetType: AmityStory.TargetType, targetId: String) =
        AmityStoryTarget.generateUniqueId(targetType.apiKey, targetId)

    /**
     * The local expiry and seen values of a stored target stay, as the server does not know them.
     */
    fun saveStoryTarget(targets: List<StoryTargetEntity>): Completable {
        return Completable.fromAction {
            val dao = UserDatabase.get().storyTargetDao()
            targets.forEach { target ->
                dao.getByUniqueIdNow(target.uniqueId)?.let { stored ->
                    target.localLastStoryExpiresAt = stored.localLastStoryExpiresAt
                    target.localLastStorySeenExpiresAt = stored.localLastStorySeenExpiresAt
                }
            }
            dao.save(targets)
        }
    }

    fun getStoryTargetById(uniqueId: String): StoryTargetEntity? {
        return UserDatabase.get().storyTargetDao().getByUniqueIdNow(uniqueId)
    }

    fun observeStoryTarget(uniqueId: String): Flowable<StoryTargetEntity> {
        return UserDatabase.get().storyTargetDao().observeByUniqueId(uniqueId)
    }

    fun getStoryTarget(targetType: AmityStory.TargetType, targetId: String): StoryTargetEntity? {
        return getStoryTargetById(uniqueId(targetType, targetId))
    }

    fun getStoryTargets(targets: List<Pair<AmityStory.TargetType, String>>): Flowable<List<StoryTargetEntity>> {
        return UserDatabase.get().storyTargetSinglePageDao().getStoryTargetByTargets(targets)
    }

    fun createStoryTarget(
        targetType: AmityStory.TargetType,
        targetId: String,
        lastStoryExpiresAt: DateTime?,
        localLastStoryExpiresAt: DateTime?,
        lastStorySeenExpiresAt: DateTime?,
        localLastStorySeenExpiresAt: DateTime?
    ): Completable {
        return Completable.fromAction {
            UserDatabase.get().storyTargetDao().insert(StoryTargetEntity().apply {
                this.targetType = targetType.apiKey
                this.targetId = targetId
                this.uniqueId = uniqueId(targetType, targetId)
                this.lastStoryExpiresAt = lastStoryExpiresAt
                this.localLastStoryExpiresAt = localLastStoryExpiresAt
                this.lastStorySeenExpiresAt = lastStorySeenExpiresAt
                this.localLastStorySeenExpiresAt = localLastStorySeenExpiresAt
                this.createdAt = DateTime.now()
                this.updatedAt = DateTime.now()
            })
        }
    }

    fun updateStoryTargetLastStoryExpiresAt(
        targetType: AmityStory.TargetType,
        targetId: String,
        lastStoryExpiresAt: DateTime?
    ): Completable = Completable.fromAction {
        UserDatabase.get().storyTargetDao().updateLastStoryExpiresAt(uniqueId(targetType, targetId), lastStoryExpiresAt)
    }

    fun updateStoryTargetLocalLastStoryExpiresAt(
        targetType: AmityStory.TargetType,
        targetId: String,
        localLastStoryExpiresAt: DateTime?
    ): Completable = Completable.fromAction {
        UserDatabase.get().storyTargetDao().updateLocalLastStoryExpiresAt(uniqueId(targetType, targetId), localLastStoryExpiresAt)
    }

    fun updateStoryTargetLocalLastStorySeenExpiresAt(
        targetType: AmityStory.TargetType,
        targetId: String,
        localLastStorySeenExpiresAt: DateTime?
    ): Completable = Completable.fromAction {
        UserDatabase.get().storyTargetDao().updateLocalLastStorySeenExpiresAt(uniqueId(targetType, targetId), localLastStorySeenExpiresAt)
    }

    fun updateStoryTargetLocalSortingDate(
        targetType: AmityStory.TargetType,
        targetId: String,
        hasUnseen: Boolean,
        localSortingDate: DateTime?
    ): Completable = Completable.fromAction {
        UserDatabase.get().storyTargetDao().updateLocalSortingDate(uniqueId(targetType, targetId), hasUnseen, localSortingDate)
    }

    fun getStoryTargetPagingSource(option: AmityGlobalStoryTargetsQueryOption): PagingSource<Int, StoryTargetEntity> {
        return UserDatabase.get().storyTargetPagingDao().getStoryTargetPagingSource(option)
    }

    fun getLatestStoryTargets(
        option: AmityGlobalStoryTargetsQueryOption,
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int
    ): Flowable<StoryTargetEntity> {
        return UserDatabase.get().storyTargetDao().getLatestStoryTarget(dynamicQueryStreamKeyCreator.toMap().hashCode(), nonce)
    }
}
