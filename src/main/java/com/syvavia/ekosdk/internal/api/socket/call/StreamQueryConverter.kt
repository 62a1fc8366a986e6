/*
 * Reads a stream query page from a socket response and soft-deletes stored streams when the page
 * has no previous token. It then runs the page through the stream query mapper and returns the
 * DTO.
 */
package com.syvavia.ekosdk.internal.api.socket.call

import com.elvivik.socialcloud.sdk.socket.model.SocketResponse
import com.syvavia.ekosdk.internal.api.dto.EkoStreamQueryDto
import com.syvavia.ekosdk.internal.api.mapper.EkoStreamQueryMapper
import com.syvavia.ekosdk.internal.data.UserDatabase

class StreamQueryConverter : ResponseConverter<EkoStreamQueryDto> {

    override fun convert(response: SocketResponse): EkoStreamQueryDto {
        val streamQueryDto = response.getData(EkoStreamQueryDto::class.java)
        // Runs before the mapper, so the soft delete happens ahead of whatever map does with this
        // page.
        softDeleteIfNeeded(streamQueryDto)
        EkoStreamQueryMapper.MAPPER.map(streamQueryDto)
        return streamQueryDto
    }

    private fun softDeleteIfNeeded(dto: EkoStreamQueryDto) {
        val previousToken = dto.token.previous
        // Only a null previous token triggers the soft delete; any non-null token, even an empty
        // one, skips it.
        previousToken ?: run {
            UserDatabase.get().streamDao().softDelete()
        }
    }
}
