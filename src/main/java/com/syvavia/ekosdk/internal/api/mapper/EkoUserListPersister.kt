/*
 * Saves user DTOs and their flags in one transaction. Users go through the user mapper first, and
 * then each user's flag row is either updated or inserted.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.syvavia.ekosdk.internal.api.dto.EkoUserDto
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoUserFlag
import kotlin.jvm.JvmStatic

object EkoUserListPersister : EkoObjectPersister() {

    @JvmStatic
    fun persist(userDtoList: List<EkoUserDto>) {
        val db = UserDatabase.get()
        db.runInTransaction {
            persistChanges(userDtoList, EkoUserMapper.MAPPER, db.userDao())
            db.userFlagDao().also { dao ->
                for (getUserDto in userDtoList) {
                    val userFlag = EkoUserFlag(getUserDto.userId).apply {
                        flag = getUserDto.flag
                    }
                    // An existing row keeps its localFlag while flag is replaced with the DTO
                    // value. When no row is stored, the new flag is inserted with localFlag at its
                    // default.
                    dao.getByIdNow(getUserDto.userId)?.also {
                        userFlag.localFlag = it.localFlag
                        dao.update(userFlag)
                    } ?: dao.insert(userFlag)
                }
            }
        }
    }

}
