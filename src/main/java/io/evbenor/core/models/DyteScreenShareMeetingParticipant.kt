/*
 * Wraps a joined meeting participant as a deprecated screen-share subclass that adds no state or
 * behaviour of its own. Its constructor forwards every field unchanged to
 * DyteJoinedMeetingParticipant, and its companion builds an instance from an existing joined
 * participant, passing along the same controller, host controller and permission objects.
 */
package io.evbenor.core.models

import io.evbenor.core.controllers.ParticipantController
import io.evbenor.core.feat.ParticipantFlags
import io.evbenor.core.host.IHostController
import io.evbenor.core.network.info.SelfPermissions

/**
 * Instances behave exactly like the superclass, since every constructor argument is passed
 * straight through in the same order.
 */
@Deprecated("Use DyteJoinedMeetingParticipant")
open class DyteScreenShareMeetingParticipant(
    override val id: String,
    override val userId: String,
    override var name: String,
    override val picture: String?,
    override val isHost: Boolean,
    override val clientSpecificId: String?,
    override val flags: ParticipantFlags,
    override val presetName: String,
    participantController: ParticipantController,
    internal val _hostController: IHostController,
    internal val _selfPermissions: SelfPermissions
) : DyteJoinedMeetingParticipant(
    id,
    userId,
    name,
    picture,
    isHost,
    clientSpecificId,
    flags,
    presetName,
    participantController,
    _hostController,
    _selfPermissions
) {
    companion object {
        // Copies a joined participant and carries over its screen-share track.
        fun fromJoinedParticipant(participant: DyteJoinedMeetingParticipant) : DyteScreenShareMeetingParticipant {
            var screenShareParticipant = DyteScreenShareMeetingParticipant(
                participant.id,
                participant.userId,
                participant.name,
                participant.picture,
                participant.isHost,
                participant.clientSpecificId,
                participant.flags,
                participant.presetName,
                participant.participantController,
                participant.hostController,
                participant.selfPermissions
            )

            // The constructor takes no track, so without this assignment the copy would keep the
            // superclass default for _screenShareTrack.
            screenShareParticipant._screenShareTrack = participant._screenShareTrack

            return screenShareParticipant;
        }
    }
}
