/*
 * Marks a socket request whose RPC name comes from method().
 */
package com.elvivik.socialcloud.sdk.socket.model

interface SocketRequest {

    /**
     * The default throws RpcMethodNotImplementedException, so each implementer must override it.
     */
    fun method(): String {
        throw RpcMethodNotImplementedException(this)
    }

    class RpcMethodNotImplementedException(
            request: SocketRequest
    ) : RuntimeException("Please override the rpc method() for " + request.javaClass.name)
}
