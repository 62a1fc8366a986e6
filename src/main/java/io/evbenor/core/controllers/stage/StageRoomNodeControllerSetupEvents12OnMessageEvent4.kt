/*
 * Callback that, applied to a stage event listener, calls its onRemovedFromStage hook with no
 * arguments.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteStageEventListener

private class StageRoomNodeControllerSetupEvents12OnMessageEvent4 :
    Function1<DyteStageEventListener, Unit> {

    override fun invoke(listener: DyteStageEventListener) {
        listener.onRemovedFromStage()
    }
}
