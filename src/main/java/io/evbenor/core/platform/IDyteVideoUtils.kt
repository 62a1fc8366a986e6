/*
 * Declares getting, destroying and caching of participant camera views, the self preview and
 * screen-share views. Views are requested for a DyteJoinedMeetingParticipant but destroyed by a
 * DyteMeetingParticipant.
 */
package io.evbenor.core.platform

import io.evbenor.core.VideoView
import io.evbenor.core.feat.DyteMeetingParticipant
import io.evbenor.core.models.DyteJoinedMeetingParticipant

interface IDyteVideoUtils {
    fun getVideoView(participant: DyteJoinedMeetingParticipant): VideoView
    fun getSelfPreview(): VideoView
    fun getScreenShareView(participant: DyteJoinedMeetingParticipant): VideoView

    fun destroyView(participant: DyteMeetingParticipant)
    fun destroyScreenShare(participant: DyteMeetingParticipant)
    fun destroyAll()
    fun disableCache()
    fun enableCache()
}
