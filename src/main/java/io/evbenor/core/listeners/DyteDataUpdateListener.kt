/*
 * Callbacks for meeting data changes: metadata, plugins, screen shares, own permissions and
 * livestream state. All have empty default bodies. Unlike the ExternalEventListener-based
 * interfaces, this one extends nothing.
 */
package io.evbenor.core.listeners

import io.evbenor.core.controllers.DyteLivestreamData
import io.evbenor.core.feat.DytePlugin
import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.network.info.DyteDesignToken
import io.evbenor.core.network.info.SelfPermissions

interface DyteDataUpdateListener {
    /**
     * All five metadata values arrive together in one call. The start timestamp is passed as a
     * String and is not parsed here.
     */
    fun onMetaUpdate(
        roomName: String,
        meetingTitle: String,
        meetingStartedTimestamp: String,
        roomType: String,
        designToken: DyteDesignToken,
    ) {
    }

    fun onPluginsUpdates(plugins: List<DytePlugin>) {}

    fun onScreenShareUpdate(screenShares: List<DyteJoinedMeetingParticipant>) {}

    fun onSelfPermissionsUpdate(permission: SelfPermissions) {}

    fun onLivestreamUpdate(liveStream: DyteLivestreamData) {}
}
