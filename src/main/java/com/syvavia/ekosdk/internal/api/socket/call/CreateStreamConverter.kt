/*
 * Reads the response data as a stream list DTO and passes it through the stream list mapper. It
 * returns the DTO itself, not the mapper's result.
 */
package com.syvavia.ekosdk.internal.api.socket.call

import com.elvivik.socialcloud.sdk.socket.model.SocketResponse
import com.syvavia.ekosdk.internal.api.dto.EkoStreamListDto
import com.syvavia.ekosdk.internal.api.mapper.EkoStreamListMapper

@Deprecated("")
class CreateStreamConverter : ResponseConverter<EkoStreamListDto> {
    override fun convert(response: SocketResponse): EkoStreamListDto {
        val streamDto = response.getData(EkoStreamListDto::class.java)
        EkoStreamListMapper.MAPPER.map(streamDto)
        return streamDto
    }
}
