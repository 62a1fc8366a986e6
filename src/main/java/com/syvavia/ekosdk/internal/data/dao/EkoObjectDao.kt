/*
 * Generic base for the Room DAOs. It declares the generated insert, update and delete operations
 * and routes public insert and update through open methods, so subclasses can add side effects.
 * save() upserts by reading the stored rows through getByIdsNow; the default returns an empty
 * list, so unless a subclass overrides it, every item counts as new.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import com.syvavia.ekosdk.EkoObject
import org.apache.commons.lang3.NotImplementedException
import org.joda.time.DateTime
import org.joda.time.Duration

abstract class EkoObjectDao<EntityType : EkoObject> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertImpl(`object`: EntityType)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertImpl(objects: List<EntityType>)

    @Update
    abstract fun updateImpl(`object`: EntityType)

    abstract fun deleteAll()

    @Delete
    abstract fun delete(`object`: EntityType)

    @Delete
    abstract fun delete(objects: List<EntityType>)

    open fun getByIdNow(id: String): EntityType? {
        throw NotImplementedException("%s not implemented getByIdNow() yet.".format(this::class.java.name))
    }

    open fun getByIdsNow(ids: List<String>): List<EntityType> {
        return emptyList()
    }

    open fun insert(`object`: EntityType) {
        insertImpl(`object`)
    }

    @Deprecated(message = "insert always replaces. use 'save()' as insertOrUpdate")
    open fun insert(objects: List<EntityType>) {
        insertImpl(objects)
    }

    open fun update(`object`: EntityType) {
        updateImpl(`object`)
    }

    /**
     * Calls the single-item update for each element, so a subclass override of that form runs once
     * per item.
     */
    open fun update(objects: List<EntityType>) {
        objects.forEach { `object` ->
            update(`object`)
        }
    }

    /**
     * This lifetime is added to the current time to set expiresAt on every item that save()
     * writes.
     */
    open fun getExpiration(): Duration = Duration.standardMinutes(1L)

    open fun save(freshList: List<EntityType>) {
        // Stored rows keyed by id; fresh ids that have no row are absent from this map.
        val oldItems = getByIdsNow(freshList.map { it.id }).associateBy { it.id }

        val readyInsert = arrayListOf<EntityType>()
        val readyUpdate = arrayListOf<EntityType>()

        freshList.forEach { freshItem ->
            val eachOldObject = oldItems[freshItem.id]
            val expiresAt = DateTime.now().plus(getExpiration())

            // Unknown ids are inserted. Known ids are updated only when the fresh updatedAt is
            // equal or later, otherwise the item is dropped. Example: stored 10:00 and fresh 09:59
            // puts the item in neither list, and a null fresh updatedAt is dropped as well.
            if (!oldItems.containsKey(freshItem.id)) {
                freshItem.expiresAt = expiresAt
                readyInsert.add(freshItem)
            } else if (freshItem.updatedAt?.isAfter(eachOldObject?.updatedAt) == true
                    || freshItem.updatedAt?.isEqual(eachOldObject?.updatedAt) == true) {
                // an unchanged record is updated as well, which refreshes its expiry
                freshItem.expiresAt = expiresAt
                readyUpdate.add(freshItem)
            }
        }

        if (readyInsert.isNotEmpty()) {
            insert(readyInsert)
        }

        if (readyUpdate.isNotEmpty()) {
            update(readyUpdate)
        }

    }
}
