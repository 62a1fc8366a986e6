/*
 * Holds one peer stage status update result and passes its updatedPeer to onPresentRequestAdded on
 * each stage event listener it is applied to.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.controllers.IParticipantController
import io.evbenor.core.listeners.DyteStageEventListener

class PresentRequestAddedNotifier(private val result: IParticipantController.UpdatePeerStageStatusResult): (DyteStageEventListener) -> Unit {
    override fun invoke(it: DyteStageEventListener) {
        it.onPresentRequestAdded(result.updatedPeer)
    }
}
