package dyte.io.uikit.view.controlbarbuttons.webinarstagetogglebutton

/**
 * Each state of the webinar stage button. The -ing states mark a request in flight, between the
 * user's action and the resulting stage status.
 */
sealed class DyteStageToggleButtonState {
    object CanRequestToJoin : DyteStageToggleButtonState()
    object RequestingToJoin : DyteStageToggleButtonState()
    object RequestedToJoin : DyteStageToggleButtonState()
    object CancellingRequest : DyteStageToggleButtonState()
    object AllowedToJoin : DyteStageToggleButtonState()
    object JoiningStage : DyteStageToggleButtonState()
    object OnStage : DyteStageToggleButtonState()
    object LeavingStage : DyteStageToggleButtonState()

    // The state when the user doesn't have the permissions required to access the webinar stage.
    object NotAllowedToJoin : DyteStageToggleButtonState()
}
