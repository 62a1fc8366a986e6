package dyte.io.uikit.view.controlbarbuttons

/**
 * Tracks the display state of a two-state feature button, including the states where it cannot be
 * toggled.
 */
enum class OnOffToggleButtonState {
    // When the user doesn't have the permission required for toggling the feature corresponding
    // to this button.
    NOT_ALLOWED,
    // When the button is currently in on state.
    ON,
    // When the button is currently in off state.
    OFF,
    // When the button is currently in toggling state, i.e. the previously triggered
    // toggle action hasn't completed yet.
    TOGGLING
}
