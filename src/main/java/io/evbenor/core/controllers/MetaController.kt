/*
 * Keeps the meeting-wide metadata for a session and relays the active-tab spotlight between peers
 * over the room socket. init() reads the meeting id out of the auth token and registers an
 * internal room-joined listener; each room-joined event then attaches a socket listener for
 * spotlight messages. syncTab() sends the local tab as a room message, and the socket listener
 * turns matching incoming messages into OnActiveTabUpdate events. Most getters read the shared
 * MeetingInfo, but displayName, meetingType, isGroupCall and isWebinar need setParticipantInfo()
 * first, and getIsHive() needs setIsHive() first.
 */
package io.evbenor.core.controllers

import io.evbenor.core.Utils
import io.evbenor.core.events.InternalEvents
import io.evbenor.core.models.ActiveTabType
import io.evbenor.core.models.DyteMeetingState
import io.evbenor.core.models.DyteMeetingType
import io.evbenor.core.network.info.DyteDesignToken
import io.evbenor.core.network.info.ParticipantInfo
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.socket.SocketMessageEventListener
import io.evbenor.core.socket.events.InboundMeetingEventType
import io.evbenor.core.socket.events.OutboundMeetingEventType
import io.evbenor.core.socket.events.payloadmodel.InboundMeetingEvent
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketRoomMessage
import io.evbenor.core.socket.events.payloadmodel.outbound.WebSocketJoinRoomModel
import io.evbenor.core.utils.PeerIdGenerator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal class MetaController(
    private val meetingInfo: MeetingInfo,
    private val controllerContainer: IControllerContainer,
    private val peerIdGenerator: PeerIdGenerator,
    private val scope: CoroutineScope,

    ) : IMetaController {

    /**
     * Declared lateinit, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var designToken: DyteDesignToken

    private lateinit var participantInfo: ParticipantInfo

    override lateinit var roomUuid: String

    /**
     * Stays null until setIsHive() runs, so there is no default hive mode.
     */
    private var useHive: Boolean? = null

    /**
     * Writable inside the module, while meetingState exposes it read-only.
     */
    internal var _meetingState: DyteMeetingState = DyteMeetingState.NotInitialised


    /**
     * The spotlight socket listener is attached here, inside the room-joined callback, rather than
     * directly in init().
     */
    private fun setupRoomJoinedListeners() {
        controllerContainer.internalEventEmitter.addListener(
            object :
                InternalEvents {
                override fun onRoomJoined(webSocketJoinRoomModel: WebSocketJoinRoomModel) {
                    super.onRoomJoined(webSocketJoinRoomModel)
                    setUpSpotlightSocketListener()
                }
            }
        )
    }

    /**
     * Overwrites the stored peer id, so the peerId getter returns the new value from then on.
     */
    override fun refreshPeerId(): String {
        meetingUserPeerId = peerIdGenerator.generate()
        return meetingUserPeerId
    }

    override val meetingType: DyteMeetingType
        get() = DyteMeetingType.fromViewTypeString(participantInfo.presetInfo.viewType)

    override fun getIsHive(): Boolean {
        // Throws NullPointerException if setIsHive() has not been called yet.
        return useHive!!
    }

    override fun setIsHive(isHive: Boolean) {
        useHive = isHive
    }

    /**
     * Must run before roomName or meetingId are read. If the token yields null, the meeting counts
     * as non-V2 and getRoomName() falls back to roomName, or "" when that is also null.
     */
    fun init() {
        meetingInfo.meetingId = Utils.decodeAuthToken(meetingInfo.authToken)
        meetingInfo.isV2Meeting = meetingInfo.meetingId != null
        setupRoomJoinedListeners()
    }

    override val meetingState: DyteMeetingState
        get() = this._meetingState

    override val displayName: String
        get() = this.participantInfo.name

    override val roomName: String
        get() = meetingInfo.getRoomName()

    override val authToken: String
        get() = meetingInfo.authToken

    override val orgId: String
        get() = if (::participantInfo.isInitialized) this.participantInfo.organizationId else ""

    override val meetingStartedTimestamp: String
        get() = meetingInfo.meetingStartedAt ?: ""

    override var meetingTitle: String
        get() = meetingInfo.meetingTitle ?: ""
        set(title) {
            meetingInfo.meetingTitle = title
        }


    override val peerId: String
        get() = this.meetingUserPeerId

    override fun setMeetingStartedTimestamp(timestamp: String) {
        meetingInfo.meetingStartedAt = timestamp
    }

    override val meetingConfig: MeetingConfig
        get() = meetingInfo.config

    /**
     * Returns the same value as roomName: the decoded meeting id for V2 tokens, otherwise
     * roomName.
     */
    override val meetingId: String
        get() = meetingInfo.getRoomName()

    override val isV2AuthToken: Boolean
        get() = meetingInfo.isV2Meeting

    /**
     * Compares against literal strings, so any other view type makes both isGroupCall and
     * isWebinar false.
     */
    override val isGroupCall: Boolean
        get() = participantInfo.presetInfo.viewType == "GROUP_CALL"

    override val isWebinar: Boolean
        get() = participantInfo.presetInfo.viewType == "WEBINAR"

    override fun setParticipantInfo(participantInfo: ParticipantInfo) {
        this.participantInfo = participantInfo
    }

    /**
     * Generated once when the controller is built, and replaced only by refreshPeerId().
     */
    private var meetingUserPeerId: String = peerIdGenerator.generate()

    override fun syncTab(id: String, tabType: ActiveTabType) {
        scope.launch {
            // Permissions and hive mode are read when the coroutine runs, not when syncTab is
            // called. In hive mode the message is never sent and the permission error is logged.
            if (controllerContainer.selfController.selfPermissions.miscellaneous.canSpotLight && !getIsHive()) {

                val currentTab = buildJsonObject {
                    put("id", id)
                    put("type", tabType.getValue())
                }

                // For a plugin tab "abc" this sends
                // {"roomMessageType":"spotlight","userId":…,"currentTab":{"id":"abc","type":"plugin"}},
                // which is the shape the listener below parses.
                val roomMessage = buildJsonObject {
                    put("roomMessageType", "spotlight")
                    put("userId", controllerContainer.selfController.self.userId)
                    put("currentTab", currentTab)
                }

                controllerContainer.roomNodeSocketService.sendMessage(
                    OutboundMeetingEventType.ROOM_MESSAGE,
                    roomMessage
                )
            } else {
                DyteLogger.error(
                    "MetaController::syncTabSpotlight::" +
                            " self not allowed to sync active tab. If you still want then please allow from Preset Editor and rejoin"
                )
            }
        }
    }

    private fun setUpSpotlightSocketListener() {
        controllerContainer.roomNodeSocketService.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_ROOM_MESSAGE,
            object : SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    // The cast throws if the payload is another type, and jsonObject throws
                    // IllegalArgumentException if the payload is not a JSON object.
                    val roomMessage = event.payload as WebSocketRoomMessage
                    val packet = roomMessage.payload.jsonObject

                    val updateType = packet?.get("roomMessageType")?.jsonPrimitive?.content

                    // Room messages of any other roomMessageType are ignored without logging.
                    if (updateType == "spotlight") {
                        val currentTab = packet?.get("currentTab")?.jsonObject
                        val id = currentTab?.get("id")?.jsonPrimitive?.content
                        val activeTabType = currentTab?.get("type")?.jsonPrimitive?.content

                        if (id != null && activeTabType != null) {
                            // A type string other than "screenshare" or "plugin" maps to null, so
                            // no event fires and nothing is logged.
                            getActiveTab(activeTabType)?.let {
                                controllerContainer.eventController.triggerEvent(
                                    DyteEventType.OnActiveTabUpdate(id, it)
                                )
                            }
                        } else {
                            DyteLogger.error("MetaController::setUpSpotlightSocketListner::packet is malformed")
                        }
                    }
                }
            })
    }

    companion object {
        /**
         * getValue and getActiveTab are inverses for the two tab types, so sent and received tab
         * strings must stay in step.
         */
        private fun ActiveTabType.getValue(): String {
            return when (this) {
                ActiveTabType.SCREENSHARE -> "screenshare"
                ActiveTabType.PLUGIN -> "plugin"
            }
        }

        private fun getActiveTab(tab: String): ActiveTabType? {
            return when (tab) {
                "screenshare" -> ActiveTabType.SCREENSHARE
                "plugin" -> ActiveTabType.PLUGIN
                else -> null
            }
        }
    }
}
