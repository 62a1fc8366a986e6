/*
 * Deferred callback that forwards an exception to the given listener's onError, and does nothing
 * without a listener.
 */
package io.evbenor.sockrates.client

internal class SockratesExceptionAction(
    private val wsListener: SockratesWSListener?,
    private val sockrates: Sockrates,
    private val exception: Exception
) : () -> Unit {

    override fun invoke() {
        wsListener?.onError(sockrates, exception)
    }
}
