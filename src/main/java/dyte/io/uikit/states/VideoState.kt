/*
 * Three camera states; only VideoEnabled carries a device, which may be null.
 */
package dyte.io.uikit.states

import io.evbenor.core.models.DyteVideoDevice

sealed class VideoState {

    class VideoEnabled(
        val videoDevice: DyteVideoDevice?
    ) : VideoState()

    object VideoDisabled : VideoState()

    object VideoBlocked : VideoState()
}
