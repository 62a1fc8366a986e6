/*
 * Deferred callback that reports an opened connection to the Sockrates instance's listener, read
 * when invoked.
 */
package io.evbenor.sockrates.client

internal class SockratesConnectOnOpen(
    private val sockrates: Sockrates
) : () -> Unit {

    override fun invoke() {
        sockrates
            .wsListener
            ?.onOpen(sockrates)
    }
}
