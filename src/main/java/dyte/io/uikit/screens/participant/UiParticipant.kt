/*
 * Base row model: id, name, optional photo and a last-in-list flag.
 */
package dyte.io.uikit.screens.participant

internal open class UiParticipant(
    val id: String,
    val name: String,
    val photo: String?,
    val isLast: Boolean = false
)
