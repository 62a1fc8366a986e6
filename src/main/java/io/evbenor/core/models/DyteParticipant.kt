/*
 * Holds participant details privately, exposing them only through toString.
 */
package io.evbenor.core.models

class DyteParticipant internal constructor(
    private val userId: String,
    private val name: String?,
    private val picture: String?,
    private val customParticipantId: String
) {
    override fun toString(): String {
        // A null name or picture prints as the text null.
        return "DyteParticipant(userId=${userId}, name=${name}, picture=${picture}, customParticipantId=${customParticipantId})"
    }
}
