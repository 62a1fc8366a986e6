/*
 * Lists the kinds of event the meeting socket can deliver inbound, each tied to the exact string
 * that names it on the wire. Constants are grouped by feature area. Every wire string starts with
 * the websocket/ prefix and no two are equal, so a lookup by string can resolve to at most one
 * constant.
 */
package io.evbenor.core.socket.events

/**
 * The type property holds the wire string, so code that maps a received string to a constant has
 * to match it exactly, prefix included.
 */
enum class InboundMeetingEventType(val type:String) {


    /**
     * Room state event, carrying information about the room such as recording state or active speaker
     */
    WEB_SOCKET_ROOM_STATE("websocket/room-state"),

    /**
     * Message Events
     */
    WEB_SOCKET_ROUTER_CAPABILITY("websocket/router-capability"),
    WEB_SOCKET_CREATE_TRANSPORT("websocket/create-transport"),
    WEB_SOCKET_JOIN_ROOM("websocket/join-room"),
    WEB_SOCKET_PEER_JOINED("websocket/peer-joined"),
    /**
     * The constant is named for a peer leaving, but its wire value is peer-closed, so searching
     * the strings for peer-left finds nothing.
     */
    WEB_SOCKET_PEER_LEFT("websocket/peer-closed"),

    /**
     * Active Speaker related message events
     */
    WEB_SOCKET_ACTIVE_SPEAKER("websocket/active-speaker"),
    WEB_SOCKET_NO_ACTIVE_SPEAKER("websocket/no-active-speaker"),

    /**
     * Peer pinned message event
     */
    WEB_SOCKET_PEER_PINNED("websocket/pin-peer"),

    /**
     * Dyte Meeting recording started stopped event
     */
    WEB_SOCKET_RECORDING_STARTED("websocket/recording-started"),
    WEB_SOCKET_RECORDING_STOPPED("websocket/recording-stopped"),

    /**
     * Dyte Meeting Waitlist events
     */
    WEB_SOCKET_WAITLIST_PEER_ADDED("websocket/waitlist-peer-added"),
    WEB_SOCKET_WAITLIST_PEER_CLOSED("websocket/waitlist-peer-closed"),
    WEB_SOCKET_WAITLIST_ACCEPTED("websocket/waitlist-accepted"),
    WEB_SOCKET_WAITLIST_REJECTED("websocket/waitlist-rejected"),

    /**
     * WebSocket consumers received event
     */
    WEB_SOCKET_SELECTED_PEERS("websocket/selected-peers"),
    WEB_SOCKET_NEW_CONSUMER("websocket/new-consumer"),
    /**
     * Wire values in this group put the noun first, as in consumer-resumed, which is the reverse
     * of the verb-first constant names.
     */
    WEB_SOCKET_RESUME_CONSUMER("websocket/consumer-resumed"),
    WEB_SOCKET_CLOSE_CONSUMER("websocket/consumer-closed"),
    WEB_SOCKET_PAUSE_CONSUMER("websocket/consumer-paused"),

    /**
     * WebSocketConnectRtcTransport events
     */
    WEB_SOCKET_CONNECT_TRANSPORT("websocket/connect-transport"),
    WEB_SOCKET_PRODUCER_CONNECT("websocket/producer-connect"),
    WEB_SOCKET_PRODUCER_CLOSED("websocket/producer-closed"),

    /**
     * muted and unmuted events
     */
    WEB_SOCKET_PEER_MUTED("websocket/peer-muted"),
    WEB_SOCKET_PEER_UNMUTED("websocket/peer-unmuted"),

    /**
     * MuteAllVideo
     */
    WEB_SOCKET_MUTE_ALL_VIDEO("websocket/mute-all-video"),


    /**
     * MuteAllAudio
     */
    WEB_SOCKET_MUTE_ALL_AUDIO("websocket/mute-all"),

    /**
     * DisableVideo
     */
    WEB_SOCKET_DISABLE_VIDEO("websocket/disable-video"),

    /**
     * DisableAudio
     */
    WEB_SOCKET_DISABLE_AUDIO("websocket/disable-audio"),

    /**
     * Chat message events
     */
    WEB_SOCKET_ON_CHAT_MESSAGES("websocket/get-chat-messages"),
    /**
     * The singular and plural chat constants differ only by wire value, new-chat-message versus
     * get-chat-messages, so the two must not be swapped.
     */
    WEB_SOCKET_ON_CHAT_MESSAGE("websocket/new-chat-message"),

    /**
     * Poll Event
     */
    WEB_SOCKET_ON_POLL("websocket/update-poll"),
    /**
     * This pairs with update-poll above, and the plural constant's wire value is get-polls rather
     * than update-polls.
     */
    WEB_SOCKET_ON_POLLS("websocket/get-polls"),

    /**
     * Paging Event
     */
    WEB_SOCKET_GET_PAGE("websocket/get-page"),

    /**
     * Kicked Event
     */
    WEB_SOCKET_KICKED("websocket/kicked"),

    /**
     * Presentation and Stage Events
     */
    WEB_SOCKET_STARTED_PRESENTING("websocket/started-presenting"),
    WEB_SOCKET_STOPPED_PRESENTING("websocket/stopped-presenting"),
    /**
     * Each presenting pair differs only by the peer- prefix in its wire value, as in
     * started-presenting versus peer-started-presenting.
     */
    WEB_SOCKET_PEER_STARTED_PRESENTING("websocket/peer-started-presenting"),
    WEB_SOCKET_PEER_STOPPED_PRESENTING("websocket/peer-stopped-presenting"),
    WEB_SOCKET_PEER_ADDED_TO_STAGE("websocket/peer-added-to-stage"),
    WEB_SOCKET_PEER_REJECTED_TO_JOIN_STAGE("websocket/peer-rejected-to-join-stage"),
    WEB_SOCKET_PEER_REMOVED_FROM_STAGE("websocket/peer-removed-from-stage"),
    /**
     * Join-stage request values spell out the full request-to-join-stage phrase, which keeps them
     * distinct from peer-rejected-to-join-stage above.
     */
    WEB_SOCKET_REQUEST_TO_JOIN_STAGE_PEER_WITHDRAWN("websocket/request-to-join-stage-peer-withdrawn"),
    WEB_SOCKET_REQUEST_TO_JOIN_STAGE_PEER_ADDED("websocket/request-to-join-stage-peer-added"),
    WEB_SOCKET_REQUEST_TO_JOIN_STAGE_ACCEPTED("websocket/request-to-join-stage-accepted"),
    WEB_SOCKET_REQUEST_TO_JOIN_STAGE_REJECTED("websocket/request-to-join-stage-rejected"),
    WEB_SOCKET_REMOVED_FROM_STAGE("websocket/removed-from-stage"),

    /**
     * Dyte Meeting Plugin enabled disabled event
     */
    WEB_SOCKET_PLUGIN_ENABLED("websocket/enable-plugin"),
    WEB_SOCKET_PLUGIN_DISABLED("websocket/disable-plugin"),
    WEB_SOCKET_PLUGIN_EVENT("websocket/plugin-event"),
    WEB_SOCKET_PLUGIN_DATA("websocket/plugin-data"),

    /**
     * The last entry has no trailing semicolon, and adding a property or function to this enum
     * needs one after the final entry.
     */
    WEB_SOCKET_ROOM_MESSAGE("websocket/room-message")

}
