/*
 * Saves the files, users and streams nested in a stream query response's result, in that order,
 * and returns no mapped object.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.syvavia.ekosdk.internal.api.dto.EkoStreamQueryDto

internal interface EkoStreamQueryMapper : EkoObjectMapper<EkoStreamQueryDto, Any> {
    companion object {
        @JvmField
        val MAPPER = object : EkoStreamQueryMapper {
            override fun map(dto: EkoStreamQueryDto) {
                EkoFileListPersister.persist(dto.result.files)
                EkoUserListPersister.persist(dto.result.users)
                EkoStreamListPersister.persist(dto.result.streams)
            }
        }
    }
}
