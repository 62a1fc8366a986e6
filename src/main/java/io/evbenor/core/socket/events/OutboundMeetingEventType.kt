package io.evbenor.core.socket.events

/**
 * Strings are the server's request names; several differ from the constant name, so only the
 * string decides what the server does.
 */
enum class OutboundMeetingEventType(val type: String) {
    /**
     * Room state request
     */
    GET_ROOM_STATE("getRoomState"),

    /**
     * Message Event
     */
    GET_ROUTER_RTP_CAPABILITIES("getRouterRtpCapabilities"),

    /**
     * Message Event
     */
    CREATE_WEB_RTC_TRANSPORT("createWebRtcTransport"),

    /**
     * Message Event
     */
    JOIN_ROOM("joinRoom"),

    /**
     * Message Event
     */
    CONNECT_WEB_RTC_TRANSPORT("connectWebRtcTransport"),

    /**
     * Message Event
     */
    PRODUCE("produce"),

    /**
     * Message Event
     */
    PAUSE_PRODUCER("pauseProducer"),

    /**
     * Message Event
     */
    RESUME_PRODUCER("resumeProducer"),

    /**
     * Message Event
     */
    CLOSE_PRODUCER("closeProducer"),

    /**
     * Message Event
     */
    MUTE_SELF_AUDIO("muteSelf"),

    /**
     * Message Event
     */
    UN_MUTE_SELF_AUDIO("unmuteSelf"),

    /**
     * Chat message event
     */
    GET_CHAT_MESSAGES("getChatMessages"),
    SEND_CHAT_MESSAGE("chatMessage"),

    /**
     * Poll Event
     */
    VOTE_POLL("votePoll"),
    GET_POLLS("getPolls"),
    NEW_POLL("newPoll"),

    /**
     * Paging Event
     */
    GET_PAGE("getPage"),

    /**
     * mute all and kick all events
     */
    MUTE_ALL_VIDEO("muteAllVideo"),
    /**
     * The server name here is muteAllNew, not muteAllAudio.
     */
    MUTE_ALL_AUDIO("muteAllNew"),
    KICK_ALL("kickAll"),


    /**
     * disable audio and  video messages
     */
    MUTE_PEER_AUDIO("disableAudioPeerNew"),
    MUTE_PEER_VIDEO("disableVideoPeer"),

    /**
     * kick
     */
    KICK_PEER("kick"),

    /**
     * Add and Remove Plugins
     */
    ADD_ROOM_PLUGIN("addPlugin"),
    REMOVE_ROOM_PLUGIN("removePlugin"),

    /**
     * Pin participant event
     */
    PIN_PARTICIPANT("pinPeer"),

    /**
     * Presentation and Stage Events
     */
    START_PRESENTING("startPresenting"),
    STOP_PRESENTING("stopPresenting"),
    /**
     * This sends acceptAllRequestToJoinStage, the accept-all request name, not a per-request
     * accept.
     */
    ACCEPT_PRESENTING_REQUEST("acceptAllRequestToJoinStage"),
    REJECT_PRESENTING_REQUEST("rejectRequestToJoinStage"),
    REMOVE_PEER_FROM_STAGE("removePeerFromStage"),
    REQUEST_TO_JOIN_STAGE("requestToJoinStage"),
    WITHDRAW_REQUEST_TO_JOIN_STAGE("withdrawRequestToJoinStage"),
    ACCEPT_WAITLIST_REQUEST("acceptWaitingRequest"),
    REJECT_WAITLIST_REQUEST("rejectWaitingRequest"),

    /**
     * Last entry, so it takes no trailing comma.
     */
    ROOM_MESSAGE("roomMessage")
}
