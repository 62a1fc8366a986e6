/*
 * Read-only view of meeting metadata that forwards each property to the meta controller on every
 * access, plus a tab sync call passed straight through.
 */
package io.evbenor.core.feat

import io.evbenor.core.controllers.MeetingConfig
import io.evbenor.core.controllers.MetaController
import io.evbenor.core.models.ActiveTabType
import io.evbenor.core.models.DyteMeetingState
import io.evbenor.core.models.DyteMeetingType

class DyteMeta internal constructor(private val metaController: MetaController) {
    val roomName: String
        get() {
            return metaController.roomName
        }

    val meetingTitle: String
        get() {
            return metaController.meetingTitle
        }

    val meetingStartedTimestamp: String
        get() {
            return metaController.meetingStartedTimestamp
        }

    val meetingType: DyteMeetingType
        get() {
            return metaController.meetingType
        }

    val authToken: String
        get() {
            return metaController.authToken
        }

    val meetingConfig: MeetingConfig
        get() = metaController.meetingConfig

    val meetingState: DyteMeetingState
        get() = metaController.meetingState

    /**
     * Only the four descriptive fields go into the map; the auth token, config and state are left
     * out, and meetingType is written as its constant name.
     */
    fun toMap(): Map<String, Any?> {
        val map: MutableMap<String, Any?> = HashMap()
        map["roomName"] = roomName
        map["meetingTitle"] = meetingTitle
        map["meetingStartedTimestamp"] = meetingStartedTimestamp
        map["meetingType"] = meetingType.name

        return map
    }

    /**
     * Forwards directly to the controller with no checks on the id.
     */
    fun syncTab(id: String, tabType: ActiveTabType) {
        metaController.syncTab(id, tabType)
    }
}
