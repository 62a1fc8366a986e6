/*
 * Reads a user list DTO from the socket response and passes it through the user list mapper. It
 * returns that same DTO and does not use the mapper's return value.
 */
package com.syvavia.ekosdk.internal.api.socket.call

import com.elvivik.socialcloud.sdk.socket.model.SocketResponse
import com.syvavia.ekosdk.internal.api.dto.EkoUserListDto
import com.syvavia.ekosdk.internal.api.mapper.EkoUserListMapper

internal class UserQueryConverter : ResponseConverter<EkoUserListDto> {

    override fun convert(response: SocketResponse): EkoUserListDto {
        val userQueryDto = response.getData(EkoUserListDto::class.java)
        EkoUserListMapper.MAPPER.map(userQueryDto)
        return userQueryDto
    }
}
