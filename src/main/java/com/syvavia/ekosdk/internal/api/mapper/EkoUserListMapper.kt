/*
 * Saves first the files and then the users carried by a user list response, and returns no mapped
 * object.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.syvavia.ekosdk.internal.api.dto.EkoUserListDto

internal interface EkoUserListMapper : EkoObjectMapper<EkoUserListDto, Any> {
    companion object {
        val MAPPER = object : EkoUserListMapper {
            override fun map(dto: EkoUserListDto) {
                EkoFileListPersister.persist(dto.files)
                EkoUserListPersister.persist(dto.users)
            }
        }
    }
}
