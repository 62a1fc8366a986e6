/*
 * Stores a list of category DTOs by mapping them with EkoCommunityCategoryMapper and writing them
 * through the category DAO.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.syvavia.ekosdk.internal.api.dto.EkoCommunityCategoryDto
import com.syvavia.ekosdk.internal.data.UserDatabase

object EkoCommunityCategoryListPersister : EkoObjectPersister() {
    fun persist(dtoList: List<EkoCommunityCategoryDto>) {
        val database = UserDatabase.get()
        // Wrapping the call in a transaction commits all categories together, or none of them if
        // it fails.
        database.runInTransaction {
            persistChanges(dtoList, EkoCommunityCategoryMapper.MAPPER, database.categoryDao())
        }
    }
}
