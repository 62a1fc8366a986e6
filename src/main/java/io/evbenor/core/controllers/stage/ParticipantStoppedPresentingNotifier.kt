/*
 * Holds one peer stage status update result and, for each stage event listener it is applied to,
 * reports that result's updatedPeer as having stopped presenting.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.controllers.IParticipantController
import io.evbenor.core.listeners.DyteStageEventListener

class ParticipantStoppedPresentingNotifier(private val result: IParticipantController.UpdatePeerStageStatusResult): (DyteStageEventListener) -> Unit {
    override fun invoke(it: DyteStageEventListener) {
        it.onParticipantStoppedPresenting(result.updatedPeer)
    }
}
