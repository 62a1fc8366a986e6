/*
 * Three microphone states; only AudioEnabled carries a device, which may be null.
 */
package dyte.io.uikit.states

import io.evbenor.core.models.DyteAudioDevice

sealed class AudioState {

    class AudioEnabled(
        val selectedAudioDevice: DyteAudioDevice?
    ) : AudioState()

    object AudioDisabled : AudioState()

    object AudioBlocked : AudioState()
}
