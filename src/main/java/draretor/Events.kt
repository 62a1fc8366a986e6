/*
 * Defines the integer event codes exchanged as a protobuf enum, and the Wire adapter that encodes
 * and decodes them. Each constant carries its wire number in value. The numbers fall into blocks
 * starting at 0, 65536, 131072, 196608, 262144 and 16777216, and these blocks line up with the
 * name prefixes for room, chat, plugin, poll, chat-channel and media events. ADAPTER hands its
 * number-to-constant lookup to the companion fromValue, so the enum entries and the when table in
 * fromValue must be kept in step. Any number without a branch, including gaps inside a block, maps
 * to null.
 */
package draretor

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Implementing WireEnum makes value the number Wire writes for a constant, so encoding depends on
 * value and not on declaration order; changing a number changes what goes on the wire.
 */
enum class Events(override val value: Int) : WireEnum {


    /**
     * Value 0 opens the room block and is also passed to ADAPTER as its identity value; proto3
     * requires an enum's first value to be zero, and this constant meets that.
     */
    socketHub_roomMessge_getPeerInfo(0),

    socketHub_roomMessge_updatePeerInfo(1),

    socketHub_roomMessge_getRoomPeersInfo(2),

    socketHub_roomMessge_joinRoom(3),

    socketHub_roomMessge_leaveRoom(4),

    socketHub_roomMessge_getRoomInfo(5),

    socketHub_roomMessge_updateRoomInfo(6),

    socketHub_roomMessge_closeRoom(7),

    socketHub_roomMessge_livestreamingStarted(8),

    socketHub_roomMessge_livestreamingStopped(9),

    socketHub_roomMessge_livestreamingErrored(10),

    socketHub_roomMessge_getStagePeers(11),

    socketHub_roomMessge_getStageRequests(12),

    socketHub_roomMessge_requestStageAccess(13),

    socketHub_roomMessge_cancelStageRequest(14),

    socketHub_roomMessge_grantStageAccess(15),

    socketHub_roomMessge_denyStageAccess(16),

    socketHub_roomMessge_roomCountBroadcast(17),

    socketHub_roomMessge_joinStage(18),

    socketHub_roomMessge_leaveStage(19),

    socketHub_roomMessge_getConnectedRoomsDump(20),

    socketHub_roomMessge_createConnectedRooms(21),

    socketHub_roomMessge_deleteConnectedRooms(22),

    socketHub_roomMessge_movePeers(23),

    socketHub_roomMessge_transferPeer(24),

    socketHub_roomMessge_movedPeer(25),

    socketHub_roomMessge_connectedRoomsUpdated(26),

    socketHub_roomMessge_connectedRoomsDeleted(27),

    socketHub_roomMessge_getAllAddedParticipants(28),

    socketHub_roomMessge_broadcastToRoom(29),

    socketHub_roomMessge_kick(30),

    socketHub_roomMessge_kickAll(31),


    /**
     * The room block continues with no gap through 42, which is its highest number; the next block
     * starts far above, at 65536.
     */
    socketHub_roomMessage_transcript(32),

    socketHub_roomMessage_getWaitingRoomRequests(33),

    socketHub_roomMessage_acceptWaitingRoomRequests(34),

    socketHub_roomMessage_waitingRoomRequestAccepted(35),

    socketHub_roomMessage_denyWaitingRoomRequests(36),

    socketHub_roomMessage_waitingRoomRequestDenied(37),

    socketHub_roomMessage_peerStatusUpdate(38),

    socketHub_roomMessage_broadcastToPeers(39),

    socketHub_roomMessage_recordingStarted(40),

    socketHub_roomMessage_recordingStopped(41),

    socketHub_roomMessage_recordingPaused(42),





    /**
     * Chat events start at 65536, which is 1 shifted left 16 bits; for example 65541 = 65536 + 5
     * resolves to getPaginatedMessages, the sixth entry of this block.
     */
    socketHub_chatMessge_getChatMessages(65536),

    socketHub_chatMessge_sendChatMessageToRoom(65537),

    socketHub_chatMessge_sendChatMessageToPeers(65538),

    socketHub_chatMessge_editChatMessage(65539),

    socketHub_chatMessge_deleteChatMessage(65540),

    socketHub_chatMessge_getPaginatedMessages(65541),

    socketHub_chatMessge_sendChatMessageToChannel(65542),

    socketHub_chatMessge_searchChannelMessages(65543),

    socketHub_chatMessge_getAllChatChannels(65544),

    socketHub_chatMessge_markChannelIndexAsRead(65545),



    /**
     * Plugin events start at 131072 (2 × 65536) and run without a gap to 131084, thirteen
     * constants in all.
     */
    socketHub_pluginMessage_getPlugins(131072),

    socketHub_pluginMessage_addPlugin(131073),

    socketHub_pluginMessage_enablePluginForRoom(131074),

    socketHub_pluginMessage_disablePluginForPeers(131075),

    socketHub_pluginMessage_enablePluginForPeers(131076),

    socketHub_pluginMessage_disablePluginForRoom(131077),

    socketHub_pluginMessage_removePlugin(131078),

    socketHub_pluginMessage_customPluginEventToRoom(131079),

    socketHub_pluginMessage_customPluginEventToPeers(131080),

    socketHub_pluginMessage_storeInsertKeys(131081),

    socketHub_pluginMessage_storeGetKeys(131082),

    socketHub_pluginMessage_storeDeleteKeys(131083),

    socketHub_pluginMessage_storeDelete(131084),

    /**
     * Poll events occupy 196608 (3 × 65536) through 196611 with no gaps.
     */
    socketHub_pollMessage_createPoll(196608),

    socketHub_pollMessage_getPolls(196609),

    socketHub_pollMessage_votePoll(196610),

    socketHub_pollMessage_pollUpdateBroadcast(196611),

    /**
     * Chat-channel events start at 262144 (4 × 65536). getAllChatChannels here (262146) is a
     * separate constant from the chat block's getAllChatChannels (65544), so matching on the name
     * suffix alone would conflate the two.
     */
    socketHub_chatChannelMessage_createChatChannel(262144),

    socketHub_chatChannelMessage_getChatChannel(262145),

    socketHub_chatChannelMessage_getAllChatChannels(262146),

    socketHub_chatChannelMessage_getChannelMembers(262147),

    socketHub_chatChannelMessage_updateChatChannel(262148),







    /**
     * Media events start at 16777216 (1 shifted left 24 bits). This block is not contiguous, so
     * numbers such as 16777224 through 16777231 have no constant and fromValue returns null for
     * them.
     */
    mediaHub_mediaMesage_unknown(16777216),

    mediaHub_mediaMesage_createWebRTCTransport(16777217),

    mediaHub_mediaMesage_produce(16777218),

    mediaHub_mediaMesage_consume(16777219),

    mediaHub_mediaMesage_toggleProducer(16777220),

    mediaHub_mediaMesage_toggleConsumer(16777221),

    mediaHub_mediaMesage_closeProducer(16777222),

    mediaHub_mediaMesage_closeConsumer(16777223),

    /**
     * 16777232 − 16777216 = 16, so joinRoom sits at offset 16. The media block's used offsets are
     * 0–7, 16–20, 25–33, 40, 50, 60 and 90–94.
     */
    mediaHub_mediaMesage_joinRoom(16777232),

    mediaHub_mediaMesage_leaveRoom(16777233),

    mediaHub_mediaMesage_selectedPeer(16777234),

    mediaHub_mediaMesage_globalPinPeer(16777235),

    mediaHub_mediaMesage_selfJoinComplete(16777236),

    mediaHub_mediaMesage_peerJoinedBroadcast(16777241),

    mediaHub_mediaMesage_peerLeaveBroadcast(16777242),

    mediaHub_mediaMesage_peerProducerCreateBroadcast(16777243),

    mediaHub_mediaMesage_peerProducerToggleBroadcast(16777244),

    mediaHub_mediaMesage_peerProducerCloseBroadcast(16777245),

    mediaHub_mediaMesage_globalPeerPinBroadcast(16777246),

    mediaHub_mediaMesage_recordingStartedBroadcast(16777247),

    mediaHub_mediaMesage_recordingStoppedBroadcast(16777248),

    mediaHub_mediaMesage_peerDisplayNameEditBroadcast(16777249),

    mediaHub_mediaMesage_selectedPeerDiff(16777256),

    mediaHub_mediaMesage_renegotiateSessionDescription(16777266),

    mediaHub_mediaMesage_errorResponse(16777276),

    mediaHub_mediaMesage_kickPeer(16777306),

    mediaHub_mediaMesage_kickAll(16777307),

    mediaHub_mediaMesage_changeDisplayName(16777308),

    mediaHub_mediaMesage_hostControlPeer(16777309),

    mediaHub_mediaMesage_hostControlAllPeers(16777310),
    /**
     * The semicolon ends the constant list so the companion object can follow inside the enum
     * body.
     */
    ;

    companion object {
        /**
         * ADAPTER is the Wire codec for this enum under proto3 rules. It writes each constant's
         * value as a varint and, when decoding, maps the number it reads back through fromValue.
         */
        val ADAPTER: ProtoAdapter<Events> = object : EnumAdapter<Events>(
            Events::class,
            Syntax.PROTO_3,
            socketHub_roomMessge_getPeerInfo,
        ) {
            // Overriding fromValue routes the adapter's lookup to the companion table. When that
            // returns null, Wire's EnumAdapter signals an unknown enum constant rather than
            // producing a value.
            override fun fromValue(value: Int): Events? = Events.fromValue(value)
        }

        /**
         * Maps a wire number to its constant with a when over literal numbers, so no scan of the
         * entries is needed. It returns null for any number without a branch, including negatives,
         * gaps inside a block and numbers above 16777310. Each constant's value and its branch
         * here are written separately, so adding or renumbering a constant needs a matching edit
         * in both places, or that number decodes to null.
         */
        fun fromValue(value: Int): Events? = when (value) {
            // Example: fromValue(0) returns socketHub_roomMessge_getPeerInfo, while fromValue(43)
            // matches no branch and falls to else, giving null.
            0 -> socketHub_roomMessge_getPeerInfo
            1 -> socketHub_roomMessge_updatePeerInfo
            2 -> socketHub_roomMessge_getRoomPeersInfo
            3 -> socketHub_roomMessge_joinRoom
            4 -> socketHub_roomMessge_leaveRoom
            5 -> socketHub_roomMessge_getRoomInfo
            6 -> socketHub_roomMessge_updateRoomInfo
            7 -> socketHub_roomMessge_closeRoom
            8 -> socketHub_roomMessge_livestreamingStarted
            9 -> socketHub_roomMessge_livestreamingStopped
            10 -> socketHub_roomMessge_livestreamingErrored
            11 -> socketHub_roomMessge_getStagePeers
            12 -> socketHub_roomMessge_getStageRequests
            13 -> socketHub_roomMessge_requestStageAccess
            14 -> socketHub_roomMessge_cancelStageRequest
            15 -> socketHub_roomMessge_grantStageAccess
            16 -> socketHub_roomMessge_denyStageAccess
            17 -> socketHub_roomMessge_roomCountBroadcast
            18 -> socketHub_roomMessge_joinStage
            19 -> socketHub_roomMessge_leaveStage
            20 -> socketHub_roomMessge_getConnectedRoomsDump
            21 -> socketHub_roomMessge_createConnectedRooms
            22 -> socketHub_roomMessge_deleteConnectedRooms
            23 -> socketHub_roomMessge_movePeers
            24 -> socketHub_roomMessge_transferPeer
            25 -> socketHub_roomMessge_movedPeer
            26 -> socketHub_roomMessge_connectedRoomsUpdated
            27 -> socketHub_roomMessge_connectedRoomsDeleted
            28 -> socketHub_roomMessge_getAllAddedParticipants
            29 -> socketHub_roomMessge_broadcastToRoom
            30 -> socketHub_roomMessge_kick
            31 -> socketHub_roomMessge_kickAll
            32 -> socketHub_roomMessage_transcript
            33 -> socketHub_roomMessage_getWaitingRoomRequests
            34 -> socketHub_roomMessage_acceptWaitingRoomRequests
            35 -> socketHub_roomMessage_waitingRoomRequestAccepted
            36 -> socketHub_roomMessage_denyWaitingRoomRequests
            37 -> socketHub_roomMessage_waitingRoomRequestDenied
            38 -> socketHub_roomMessage_peerStatusUpdate
            39 -> socketHub_roomMessage_broadcastToPeers
            40 -> socketHub_roomMessage_recordingStarted
            41 -> socketHub_roomMessage_recordingStopped
            42 -> socketHub_roomMessage_recordingPaused
            // The first number after 42 is 65536, so any input from 43 through 65535 returns null.
            65536 -> socketHub_chatMessge_getChatMessages
            65537 -> socketHub_chatMessge_sendChatMessageToRoom
            65538 -> socketHub_chatMessge_sendChatMessageToPeers
            65539 -> socketHub_chatMessge_editChatMessage
            65540 -> socketHub_chatMessge_deleteChatMessage
            65541 -> socketHub_chatMessge_getPaginatedMessages
            65542 -> socketHub_chatMessge_sendChatMessageToChannel
            65543 -> socketHub_chatMessge_searchChannelMessages
            65544 -> socketHub_chatMessge_getAllChatChannels
            65545 -> socketHub_chatMessge_markChannelIndexAsRead
            131072 -> socketHub_pluginMessage_getPlugins
            131073 -> socketHub_pluginMessage_addPlugin
            131074 -> socketHub_pluginMessage_enablePluginForRoom
            131075 -> socketHub_pluginMessage_disablePluginForPeers
            131076 -> socketHub_pluginMessage_enablePluginForPeers
            131077 -> socketHub_pluginMessage_disablePluginForRoom
            131078 -> socketHub_pluginMessage_removePlugin
            131079 -> socketHub_pluginMessage_customPluginEventToRoom
            131080 -> socketHub_pluginMessage_customPluginEventToPeers
            131081 -> socketHub_pluginMessage_storeInsertKeys
            131082 -> socketHub_pluginMessage_storeGetKeys
            131083 -> socketHub_pluginMessage_storeDeleteKeys
            131084 -> socketHub_pluginMessage_storeDelete
            196608 -> socketHub_pollMessage_createPoll
            196609 -> socketHub_pollMessage_getPolls
            196610 -> socketHub_pollMessage_votePoll
            196611 -> socketHub_pollMessage_pollUpdateBroadcast
            262144 -> socketHub_chatChannelMessage_createChatChannel
            262145 -> socketHub_chatChannelMessage_getChatChannel
            262146 -> socketHub_chatChannelMessage_getAllChatChannels
            262147 -> socketHub_chatChannelMessage_getChannelMembers
            262148 -> socketHub_chatChannelMessage_updateChatChannel
            // fromValue(16777216) yields mediaHub_mediaMesage_unknown, which is a real constant
            // and not null; only numbers without a branch yield null.
            16777216 -> mediaHub_mediaMesage_unknown
            16777217 -> mediaHub_mediaMesage_createWebRTCTransport
            16777218 -> mediaHub_mediaMesage_produce
            16777219 -> mediaHub_mediaMesage_consume
            16777220 -> mediaHub_mediaMesage_toggleProducer
            16777221 -> mediaHub_mediaMesage_toggleConsumer
            16777222 -> mediaHub_mediaMesage_closeProducer
            16777223 -> mediaHub_mediaMesage_closeConsumer
            16777232 -> mediaHub_mediaMesage_joinRoom
            16777233 -> mediaHub_mediaMesage_leaveRoom
            16777234 -> mediaHub_mediaMesage_selectedPeer
            16777235 -> mediaHub_mediaMesage_globalPinPeer
            16777236 -> mediaHub_mediaMesage_selfJoinComplete
            16777241 -> mediaHub_mediaMesage_peerJoinedBroadcast
            16777242 -> mediaHub_mediaMesage_peerLeaveBroadcast
            16777243 -> mediaHub_mediaMesage_peerProducerCreateBroadcast
            16777244 -> mediaHub_mediaMesage_peerProducerToggleBroadcast
            16777245 -> mediaHub_mediaMesage_peerProducerCloseBroadcast
            16777246 -> mediaHub_mediaMesage_globalPeerPinBroadcast
            16777247 -> mediaHub_mediaMesage_recordingStartedBroadcast
            16777248 -> mediaHub_mediaMesage_recordingStoppedBroadcast
            16777249 -> mediaHub_mediaMesage_peerDisplayNameEditBroadcast
            16777256 -> mediaHub_mediaMesage_selectedPeerDiff
            16777266 -> mediaHub_mediaMesage_renegotiateSessionDescription
            16777276 -> mediaHub_mediaMesage_errorResponse
            16777306 -> mediaHub_mediaMesage_kickPeer
            16777307 -> mediaHub_mediaMesage_kickAll
            16777308 -> mediaHub_mediaMesage_changeDisplayName
            16777309 -> mediaHub_mediaMesage_hostControlPeer
            // 16777310 is the largest number listed, so any greater input reaches the else branch
            // and returns null.
            16777310 -> mediaHub_mediaMesage_hostControlAllPeers
            else -> null
        }
    }
}
