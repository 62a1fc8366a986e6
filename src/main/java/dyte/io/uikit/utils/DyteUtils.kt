/*
 * Derives the local participant's stage eligibility from its video and audio media permissions.
 * Either medium alone is enough: canJoinStage looks for ALLOWED and canRequestToJoinStage looks
 * for CAN_REQUEST.
 */
package dyte.io.uikit.utils

import io.evbenor.core.models.DyteMediaPermission
import io.evbenor.core.models.DyteSelfParticipant

internal object DyteUtils {

  fun DyteSelfParticipant.canJoinStage(): Boolean {
    val selfPermissions = this.permissions.media

    val selfVideoPermission = selfPermissions.video.permission
    val selfAudioPermission = selfPermissions.audioPermission

    return selfVideoPermission == DyteMediaPermission.ALLOWED
      || selfAudioPermission == DyteMediaPermission.ALLOWED
  }

  fun DyteSelfParticipant.canRequestToJoinStage(): Boolean {
    val selfPermissions = this.permissions.media

    val selfVideoPermission = selfPermissions.video.permission
    val selfAudioPermission = selfPermissions.audioPermission

    // Both checks can hold at once, for example with video ALLOWED and audio CAN_REQUEST.
    return selfVideoPermission == DyteMediaPermission.CAN_REQUEST
      || selfAudioPermission == DyteMediaPermission.CAN_REQUEST
  }
}
