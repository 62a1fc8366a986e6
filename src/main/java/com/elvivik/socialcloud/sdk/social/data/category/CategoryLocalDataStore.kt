/*
 * Wraps the category tables of the per-user database. Writes return a Completable, single and
 * multi-id lookups run at once on the calling thread, and live reads return a Flowable or
 * PagingSource from the DAOs. Each method fetches the database through UserDatabase.get() when it
 * is called and keeps no reference to it.
 */
package com.elvivik.socialcloud.sdk.social.data.category

import androidx.paging.PagingSource
import com.elvivik.socialcloud.sdk.api.social.category.query.AmityCommunityCategorySortOption
import com.elvivik.socialcloud.sdk.entity.social.category.CommunityCategoryEntity
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

internal class CategoryLocalDataStore {

    fun saveCategories(categories: List<CommunityCategoryEntity>): Completable {
        // fromAction defers the save until subscription and repeats it on every subscription, on
        // whatever thread the subscriber chooses.
        return Completable.fromAction {
            UserDatabase.get().categoryDao().save(categories)
        }
    }

    /**
     * Synchronous read; a null result means no row with this id was found.
     */
    fun getCategory(categoryId: String): CommunityCategoryEntity? {
        return UserDatabase.get().categoryDao().getByIdNow(categoryId)
    }

    /**
     * Synchronous like getCategory, for several ids in one DAO call.
     */
    fun getCategories(categoryIds: List<String>): List<CommunityCategoryEntity> {
        return UserDatabase.get().categoryDao().getByIdsNow(categoryIds)
    }

    fun observeCategory(categoryId: String): Flowable<CommunityCategoryEntity> {
        return UserDatabase.get().categoryDao().observeCategory(categoryId)
    }

    fun getCategoryPagingSource(
        sortOption: AmityCommunityCategorySortOption,
        isDeleted: Boolean?
    ): PagingSource<Int, CommunityCategoryEntity> {
        // Takes the same sort option and deleted filter that CategoryRepository gives its
        // CategoryMediator, so the cached pages and the remote fetches describe one query.
        return UserDatabase.get().categoryPagingDao().getCategoryPagingSource(sortOption, isDeleted)
    }

    /**
     * The query key is the hash of the key creator's map, as for the other query streams.
     */
    fun getLatestCategory(
        isDeleted: Boolean?,
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int
    ): Flowable<CommunityCategoryEntity> {
        // Equal filter maps give equal hashes, so two streams built from the same filters point at
        // one stored query. The nonce separates query kinds whose keys could match, as 110 and 111
        // do for member queries and member searches.
        return UserDatabase.get().categoryDao().getLatestCategory(
            isDeleted,
            dynamicQueryStreamKeyCreator.toMap().hashCode(),
            nonce
        )
    }
}
