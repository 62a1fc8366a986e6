/*
 * Saves file DTOs to the user database in one transaction through the file mapper and file DAO; a
 * null list returns at once and nothing is written.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.syvavia.ekosdk.internal.api.dto.EkoFileDto
import com.syvavia.ekosdk.internal.data.UserDatabase
import kotlin.jvm.JvmStatic

object EkoFileListPersister : EkoObjectPersister() {

    @JvmStatic
    fun persist(dtoList: List<EkoFileDto>?) {
        if (dtoList == null) return
        val db = UserDatabase.get()
        db.runInTransaction {
            persistChanges(dtoList, EkoFileMapper.MAPPER, db.fileDao())
        }
    }

}
