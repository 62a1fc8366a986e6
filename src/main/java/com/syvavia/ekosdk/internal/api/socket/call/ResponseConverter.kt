/*
 * Contract for turning a socket response into a typed value; convert may throw IOException.
 */
package com.syvavia.ekosdk.internal.api.socket.call

import com.elvivik.socialcloud.sdk.socket.model.SocketResponse
import java.io.IOException

interface ResponseConverter<out T> {

    @Throws(IOException::class)
    fun convert(response: SocketResponse): T
}
