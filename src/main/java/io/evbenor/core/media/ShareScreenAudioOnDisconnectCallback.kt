/*
 * No-argument callback for the screen-share audio disconnect; invoking it performs no action.
 */
package io.evbenor.core.media

internal object ShareScreenAudioOnDisconnectCallback: () -> Unit {
    override fun invoke() {
    }
}
