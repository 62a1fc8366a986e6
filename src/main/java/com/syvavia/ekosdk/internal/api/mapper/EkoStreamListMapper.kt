/*
 * Handles a stream list response by saving the files, users and streams it carries, and returns no
 * mapped object.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.syvavia.ekosdk.internal.api.dto.EkoStreamListDto

internal interface EkoStreamListMapper : EkoObjectMapper<EkoStreamListDto, Any> {
    companion object {
        val MAPPER = object : EkoStreamListMapper {
            override fun map(dto: EkoStreamListDto) {
                // Files and users are persisted before streams, each by its own persister call.
                EkoFileListPersister.persist(dto.files)
                EkoUserListPersister.persist(dto.users)
                EkoStreamListPersister.persist(dto.streams)
            }
        }
    }
}
