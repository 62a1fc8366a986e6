/*
 * Keeps the room-node stage state in step with a socket connection. setupEvents registers one
 * listener per inbound stage event. Peer events find the peer among joined participants, set its
 * stage status, edit the pending request list and notify listeners; self events update `self` and
 * notify both stage and self listeners. onRoomJoined fills the request list from the join payload.
 * The outbound methods send socket messages, and the host actions first check canAcceptRequests
 * and throw if it is missing. `_accessRequests` is the state shared by the handlers,
 * accessRequests, grantAccessAll and denyAccessAll.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.controllers.ParticipantController
import io.evbenor.core.controllers.SelfController
import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.host.IHostController
import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.models.DyteMediaPermission
import io.evbenor.core.models.DyteSelfParticipant
import io.evbenor.core.network.info.SelfPermissions
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.socket.IRoomNodeSocketService
import io.evbenor.core.socket.SocketMessageEventListener
import io.evbenor.core.socket.events.InboundMeetingEventType
import io.evbenor.core.socket.events.OutboundMeetingEventType
import io.evbenor.core.socket.events.payloadmodel.InboundMeetingEvent
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketWebinarRequestToJoinPeerAdded
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketWebinarStagePeer
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketMeetingPeerUser
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPeerLeftModel
import io.evbenor.core.socket.events.payloadmodel.outbound.WebSocketJoinRoomModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject

/**
 * `scope` is only handed to BaseStageController, and `self` is shared with it, so status changes
 * made here are the ones the base class reads.
 */
class StageRoomNodeController(
  internal val self: DyteSelfParticipant,
  private val participantController: ParticipantController,
  private val hostController: IHostController,
  private val selfController: SelfController,
  private val permissions: SelfPermissions,
  private val socketController: IRoomNodeSocketService,
  scope: CoroutineScope
) : BaseStageController(self, scope) {

  /**
   * Pending stage requests in arrival order. The socket handlers and onRoomJoined add and remove
   * entries, while grantAccessAll and denyAccessAll only read it to build outbound messages.
   */
  internal val _accessRequests = mutableListOf<DyteJoinedMeetingParticipant>()
  /**
   * Returns the backing mutable list itself, not a copy, so a caller holding this reference sees
   * later additions and removals.
   */
  override val accessRequests: List<DyteJoinedMeetingParticipant>
    get() = _accessRequests

  /**
   * Computed on every read as joined minus active. The minus keeps joined-list order and drops
   * every element found in the set, e.g. joined A,B,C with active B gives A,C.
   */
  override val viewers: List<DyteJoinedMeetingParticipant>
    get() =
      participantController.joinedParticipants.toSafeList() -
        participantController.activeParticipants.toSafeList().toSet()

  override fun setupEvents() {
    DyteLogger.info("DyteStage::using room-node stage")
    socketController.addMessageEventListener(
      InboundMeetingEventType.WEB_SOCKET_REQUEST_TO_JOIN_STAGE_PEER_ADDED,
      object : SocketMessageEventListener {
        override suspend fun onMessageEvent(event: InboundMeetingEvent) {
          DyteLogger.info("DyteStage::onMessageEvent::join stage request peer added")
          // The payload cast runs inside the predicate for each candidate, so a payload of another
          // type throws rather than matching nothing. An id with no joined participant reaches `?:
          // return` and the event is ignored.
          participantController.joinedParticipants.find {
            val payload = event.payload as WebSocketWebinarRequestToJoinPeerAdded
            it.id == payload.id
          }?.also {
            // Because `also` is inline, this `return` exits onMessageEvent, so a repeated request
            // fires no events and no triggerOnUpdate.
            if (_accessRequests.contains(it)) return
            it._stageStatus = StageStatus.REQUESTED_TO_JOIN_STAGE
            _accessRequests.add(it)
            // The per-peer event goes out before the list event, so listeners see the new peer
            // before the updated list.
            emitEvent { listener -> listener.onPresentRequestAdded(it) }
            emitEvent { listener -> listener.onStageRequestsUpdated(_accessRequests) }
            participantController.triggerOnUpdate()
          } ?: return
        }
      }
    )

    socketController.addMessageEventListener(
      InboundMeetingEventType.WEB_SOCKET_REQUEST_TO_JOIN_STAGE_PEER_WITHDRAWN,
      object : SocketMessageEventListener {
        override suspend fun onMessageEvent(event: InboundMeetingEvent) {
          DyteLogger.info("DyteStage::onMessageEvent::join stage request withdrawn")
          participantController.joinedParticipants.find {
            val payload = event.payload as WebSocketWebinarStagePeer
            it.id == payload.id
          }?.also {
            it._stageStatus = StageStatus.OFF_STAGE
            // remove returns false when the peer was not pending, but the withdrawn and
            // list-updated events are emitted either way.
            _accessRequests.remove(it)
            emitEvent { listener -> listener.onPresentRequestWithdrawn(it) }
            emitEvent { listener -> listener.onStageRequestsUpdated(_accessRequests) }
            participantController.triggerOnUpdate()
          } ?: return
        }
      }
    )

    socketController.addMessageEventListener(
      InboundMeetingEventType.WEB_SOCKET_PEER_STARTED_PRESENTING,
      object : SocketMessageEventListener {
        override suspend fun onMessageEvent(event: InboundMeetingEvent) {
          DyteLogger.info("DyteStage::onMessageEvent::peer started presenting")
          participantController.joinedParticipants.find {
            val payload = event.payload as WebSocketWebinarStagePeer
            it.id == payload.id
          }?.also {
            it._stageStatus = StageStatus.ON_STAGE
            emitEvent { listener -> listener.onParticipantStartedPresenting(it) }
            participantController.triggerOnUpdate()
          } ?: return
        }
      }
    )

    socketController.addMessageEventListener(
      InboundMeetingEventType.WEB_SOCKET_PEER_STOPPED_PRESENTING,
      object : SocketMessageEventListener {
        override suspend fun onMessageEvent(event: InboundMeetingEvent) {
          DyteLogger.info("DyteStage::onMessageEvent::peer stopped presenting")
          participantController.joinedParticipants.find {
            val payload = event.payload as WebSocketWebinarStagePeer
            it.id == payload.id
          }?.also {
            // A pinned peer that stops presenting is unpinned before its status becomes OFF_STAGE.
            if (participantController.pinnedParticipant?.id == it.id)
              participantController.onPinPeer(null)
            it._stageStatus = StageStatus.OFF_STAGE
            emitEvent { listener -> listener.onParticipantStoppedPresenting(it) }
            participantController.triggerOnUpdate()
          } ?: return
        }
      }
    )

    socketController.addMessageEventListener(
      InboundMeetingEventType.WEB_SOCKET_PEER_REJECTED_TO_JOIN_STAGE,
      object : SocketMessageEventListener {
        override suspend fun onMessageEvent(event: InboundMeetingEvent) {
          DyteLogger.info("DyteStage::onMessageEvent::peer rejected to join stage")
          participantController.joinedParticipants.find {
            val payload = event.payload as WebSocketWebinarStagePeer
            it.id == payload.id
          }?.also {
            // Same flow as a withdrawal, but listeners get onPresentRequestRejected instead.
            it._stageStatus = StageStatus.OFF_STAGE
            _accessRequests.remove(it)
            emitEvent { listener -> listener.onPresentRequestRejected(it) }
            emitEvent { listener -> listener.onStageRequestsUpdated(_accessRequests) }
            participantController.triggerOnUpdate()
          } ?: return
        }
      }
    )

    socketController.addMessageEventListener(
      InboundMeetingEventType.WEB_SOCKET_PEER_REMOVED_FROM_STAGE,
      object : SocketMessageEventListener {
        override suspend fun onMessageEvent(event: InboundMeetingEvent) {
          DyteLogger.info("DyteStage::onMessageEvent::peer removed from stage")
          participantController.joinedParticipants.find {
            val payload = event.payload as WebSocketWebinarStagePeer
            it.id == payload.id
          }?.also {
            it._stageStatus = StageStatus.OFF_STAGE
            // Here the status is set before the unpin, the reverse of the stopped-presenting
            // handler. Neither step reads the other's result.
            if (participantController.pinnedParticipant?.id == it.id)
              participantController.onPinPeer(null)
            emitEvent { listener -> listener.onParticipantRemovedFromStage(it) }
            participantController.triggerOnUpdate()
          } ?: return
        }
      }
    )

    socketController.addMessageEventListener(
      InboundMeetingEventType.WEB_SOCKET_PEER_ADDED_TO_STAGE,
      object : SocketMessageEventListener {
        override suspend fun onMessageEvent(event: InboundMeetingEvent) {
          DyteLogger.info("DyteStage::onMessageEvent::peer added to stage")
          participantController.joinedParticipants.find {
            val payload = event.payload as WebSocketWebinarStagePeer
            it.id == payload.id
          }?.also {
            it._stageStatus = StageStatus.ACCEPTED_TO_JOIN_STAGE
            // The remove result gates the list event, so a peer added straight to the stage
            // without a pending request gets only onPresentRequestAccepted.
            val removed = _accessRequests.remove(it)
            emitEvent { listener -> listener.onPresentRequestAccepted(it) }
            if (removed) {
              emitEvent { listener -> listener.onStageRequestsUpdated(_accessRequests) }
            }
            participantController.triggerOnUpdate()
          } ?: return
        }
      }
    )

    socketController.addMessageEventListener(
      InboundMeetingEventType.WEB_SOCKET_REQUEST_TO_JOIN_STAGE_REJECTED,
      object : SocketMessageEventListener {
        override suspend fun onMessageEvent(event: InboundMeetingEvent) {
          DyteLogger.info("DyteStage::onMessageEvent::peer join request rejected")
          // Self events read no payload. They set self's status and then notify the stage
          // listeners and the selfController listeners with the same value.
          self._stageStatus = StageStatus.REJECTED_TO_JOIN_STAGE
          emitEvent { it.onStageStatusUpdated(self.stageStatus) }
          selfController.emitEvent { it.onStageStatusUpdated(self.stageStatus) }
        }
      }
    )

    socketController.addMessageEventListener(
      InboundMeetingEventType.WEB_SOCKET_PEER_LEFT,
      object : SocketMessageEventListener {
        override suspend fun onMessageEvent(event: InboundMeetingEvent) {
          DyteLogger.info("DyteStage::onMessageEvent::peer left")
          // Only pending requests are touched here. The participant lists and triggerOnUpdate are
          // not touched.
          val payload = event.payload as WebSocketPeerLeftModel
          // only pending stage requests of the leaving peer are dropped here
          val updateIndex = _accessRequests.indexOfFirst { peer -> peer.id == payload.id }
          // -1 means the leaving peer had no pending request, so nothing is emitted.
          if (updateIndex == -1) return
          // A departure is reported to listeners as a withdrawal, followed by the list event.
          val oldPeer = _accessRequests.removeAt(updateIndex)
          emitEvent { it.onPresentRequestWithdrawn(oldPeer) }
          emitEvent { it.onStageRequestsUpdated(_accessRequests) }
        }
      }
    )

    socketController.addMessageEventListener(
      InboundMeetingEventType.WEB_SOCKET_REQUEST_TO_JOIN_STAGE_ACCEPTED,
      object : SocketMessageEventListener {
        override suspend fun onMessageEvent(event: InboundMeetingEvent) {
          DyteLogger.info("DyteStage::onMessageEvent::request accepted for self")
          // The status becomes ACCEPTED_TO_JOIN_STAGE, which is one of the states that lets join()
          // pass its guard.
          self._stageStatus = StageStatus.ACCEPTED_TO_JOIN_STAGE
          emitEvent { it.onStageStatusUpdated(self.stageStatus) }
          selfController.emitEvent { it.onStageStatusUpdated(self.stageStatus) }
          emitEvent { it.onPresentRequestReceived() }
        }
      }
    )

    socketController.addMessageEventListener(
      InboundMeetingEventType.WEB_SOCKET_STARTED_PRESENTING,
      object : SocketMessageEventListener {
        override suspend fun onMessageEvent(event: InboundMeetingEvent) {
          DyteLogger.info("DyteStage::onMessageEvent::self started presenting")
          self._stageStatus = StageStatus.ON_STAGE
          emitEvent { it.onStageStatusUpdated(self.stageStatus) }
          selfController.emitEvent { it.onStageStatusUpdated(self.stageStatus) }
        }
      }
    )

    socketController.addMessageEventListener(
      InboundMeetingEventType.WEB_SOCKET_REMOVED_FROM_STAGE,
      object : SocketMessageEventListener {
        override suspend fun onMessageEvent(event: InboundMeetingEvent) {
          DyteLogger.info("DyteStage::onMessageEvent::self removed from stage")
          self._stageStatus = StageStatus.OFF_STAGE
          // Video and audio are turned off before listeners hear of the removal.
          self.disableVideo()
          self.disableAudio()
          emitEvent { it.onStageStatusUpdated(self.stageStatus) }
          selfController.emitEvent { it.onStageStatusUpdated(self.stageStatus) }
          emitEvent { it.onRemovedFromStage() }
        }
      }
    )

    socketController.addMessageEventListener(
      InboundMeetingEventType.WEB_SOCKET_PEER_JOINED,
      object : SocketMessageEventListener {
        override suspend fun onMessageEvent(event: InboundMeetingEvent) {
          DyteLogger.info("DyteStage::onMessageEvent::peer joined")
          val payload = event.payload as WebSocketMeetingPeerUser
          // The participant built from the payload is used only to decide whether to record a
          // request. This handler does not add it to participantController, and unlike the
          // request-added handler it does not check for an existing entry.
          WebSocketMeetingPeerUser.fromWebSocketMeetingPeerUser(
              payload,
              self,
              participantController,
              hostController
            )
            .also {
              // Only a peer that arrives already in REQUESTED_TO_JOIN_STAGE becomes a pending
              // request. Other statuses are ignored here.
              if (it.stageStatus == StageStatus.REQUESTED_TO_JOIN_STAGE) {
                _accessRequests.add(it)
                emitEvent { listener -> listener.onPresentRequestAdded(it) }
                emitEvent { listener -> listener.onStageRequestsUpdated(_accessRequests) }
              }
            }
        }
      }
    )
  }

  override fun onRoomJoined(webSocketJoinRoomModel: WebSocketJoinRoomModel) {
    super.onRoomJoined(webSocketJoinRoomModel)

    // The list is cleared first so that a repeated join replaces the requests instead of adding to
    // them.
    _accessRequests.clear()

    // Peers with no matching joined participant are dropped by mapNotNull. For example, ids x and
    // y with only x joined give one request, and x's status is set to REQUESTED_TO_JOIN_STAGE.
    val accessRequests =
      webSocketJoinRoomModel.requestToJoinPeersList.mapNotNull { peer ->
        val participant = participantController.joinedParticipants.find { it.id == peer.id }
        participant?._stageStatus = StageStatus.REQUESTED_TO_JOIN_STAGE
        participant
      }
    _accessRequests.addAll(accessRequests)
    // The list event is emitted even when the list is empty, so listeners can reset.
    emitEvent { it.onStageRequestsUpdated(_accessRequests) }
  }

  override suspend fun requestAccess() {
    DyteLogger.info("DyteStage::requestAccess::")

    // Self's status is set locally once this call returns, not on a confirming inbound event.
    socketController.sendMessageAsync(
      OutboundMeetingEventType.REQUEST_TO_JOIN_STAGE,
      JsonPrimitive("REQUEST_TO_PRESENT")
    )
    self._stageStatus = StageStatus.REQUESTED_TO_JOIN_STAGE

    emitEvent { it.onStageStatusUpdated(self.stageStatus) }
    selfController.emitEvent { it.onStageStatusUpdated(self.stageStatus) }
  }

  override suspend fun cancelRequestAccess() {
    DyteLogger.info("DyteStage::cancelRequestAccess::")
    // The withdrawal sends no payload, and self goes to OFF_STAGE locally right away.
    socketController.sendMessage(OutboundMeetingEventType.WITHDRAW_REQUEST_TO_JOIN_STAGE, null)
    self._stageStatus = StageStatus.OFF_STAGE
    emitEvent { it.onStageStatusUpdated(self.stageStatus) }
    selfController.emitEvent { it.onStageStatusUpdated(self.stageStatus) }
  }

  override suspend fun join() {
    DyteLogger.info("DyteStage::join::")

    // The call is refused only when all four conditions hold. Either media permission being
    // ALLOWED is enough: video ALLOWED with status OFF_STAGE passes, while both denied with status
    // REQUESTED_TO_JOIN_STAGE returns here.
    if (
      permissions.media.video.permission != DyteMediaPermission.ALLOWED &&
        permissions.media.audioPermission != DyteMediaPermission.ALLOWED &&
        self._stageStatus != StageStatus.ACCEPTED_TO_JOIN_STAGE &&
        self._stageStatus != StageStatus.ON_STAGE
    ) {
      DyteLogger.info("DyteStage::join::not allowed to join stage")
      return
    }
    DyteLogger.info("DyteStage::join::allowed_to_join_stage")

    // join does not change self's status. Listeners get the current value, and ON_STAGE arrives
    // later through the self-started-presenting handler.
    socketController.sendMessage(OutboundMeetingEventType.START_PRESENTING, null)
    emitEvent { it.onStageStatusUpdated(self.stageStatus) }
    selfController.emitEvent { it.onStageStatusUpdated(self.stageStatus) }
    emitEvent { it.onAddedToStage() }
  }

  override suspend fun leave() {
    DyteLogger.info("DyteStage::leave::")
    // Unlike join, leave sets OFF_STAGE locally before sending, so listeners see the new status at
    // once.
    self._stageStatus = StageStatus.OFF_STAGE
    socketController.sendMessage(OutboundMeetingEventType.STOP_PRESENTING, null)
    emitEvent { it.onStageStatusUpdated(self.stageStatus) }
    selfController.emitEvent { it.onStageStatusUpdated(self.stageStatus) }
    emitEvent { it.onRemovedFromStage() }
  }

  override suspend fun kick(id: String) {
    DyteLogger.info("DyteStage::kick::${id}")

    // Each host action checks canAcceptRequests first. Kick and the grant and deny calls therefore
    // depend on the same permission and throw UnsupportedOperationException before sending
    // anything.
    if (!permissions.host.canAcceptRequests) {
      DyteLogger.error("DyteStage::unauthorized_kick")
      throw UnsupportedOperationException("not allowed to kick stage participant")
    }

    // A single object that names the peer and marks the removal as moderator-requested.
    val kickIncoming = buildJsonObject {
      put("id", JsonPrimitive(id))
      put("type", JsonPrimitive("REQUESTED_BY_MODERATOR"))
    }

    socketController.sendMessage(OutboundMeetingEventType.REMOVE_PEER_FROM_STAGE, kickIncoming)
  }

  override suspend fun grantAccess(id: String) {
    DyteLogger.info("DyteStage::grantAccess::${id}")

    if (!permissions.host.canAcceptRequests) {
      DyteLogger.error("DyteStage::unauthorized_acceptRequest")
      throw UnsupportedOperationException("not allowed to accept webinar requests")
    }

    // A one-element array in the same shape as grantAccessAll's batch. The given id fills both the
    // userId and id fields.
    val acceptIncoming = buildJsonArray {
      addJsonObject {
        put("userId", JsonPrimitive(id))
        put("accepted", JsonPrimitive(true))
        put("id", JsonPrimitive(id))
      }
    }

    socketController.sendMessage(
      OutboundMeetingEventType.ACCEPT_PRESENTING_REQUEST,
      acceptIncoming
    )
  }

  override suspend fun grantAccessAll() {
    DyteLogger.info("DyteStage::grantAccessAll::")

    if (!permissions.host.canAcceptRequests) {
      DyteLogger.error("DyteStage::unauthorized_acceptRequest")
      throw UnsupportedOperationException("not allowed to accept webinar requests")
    }

    // One array with an object per pending request, sent as a single message. An empty request
    // list sends an empty array. The list is not changed here, because entries leave it when the
    // peer-added-to-stage events arrive.
    val acceptIncoming = buildJsonArray {
      _accessRequests.forEach { request ->
        addJsonObject {
          put("userId", JsonPrimitive(request.userId))
          put("accepted", JsonPrimitive(true))
          put("id", JsonPrimitive(request.id))
        }
      }
    }

    socketController.sendMessage(
      OutboundMeetingEventType.ACCEPT_PRESENTING_REQUEST,
      acceptIncoming
    )
  }

  override suspend fun denyAccess(id: String) {
    DyteLogger.info("DyteStage::denyAccess::${id}")

    if (!permissions.host.canAcceptRequests) {
      DyteLogger.error("DyteStage::unauthorized_rejectRequest")
      throw UnsupportedOperationException("not allowed to reject webinar requests")
    }

    // Rejection sends only the peer id. The local request list changes when the rejection event
    // comes back.
    val rejectIncoming = buildJsonObject { put("id", JsonPrimitive(id)) }

    socketController.sendMessage(OutboundMeetingEventType.REJECT_PRESENTING_REQUEST, rejectIncoming)
  }

  override suspend fun denyAccessAll() {
    DyteLogger.info("DyteStage::denyAccessAll::")

    if (!permissions.host.canAcceptRequests) {
      DyteLogger.error("DyteStage::unauthorized_rejectRequest")
      throw UnsupportedOperationException("not allowed to reject webinar requests")
    }

    // The ids are copied into a new list before the suspending sends, so handlers that edit
    // `_accessRequests` meanwhile do not disturb the loop.
    val ids = _accessRequests.map { it.id }

    // Unlike grantAccessAll, each pending request gets its own message. With no pending requests,
    // nothing is sent.
    ids.forEach { request ->
      val rejectIncoming = buildJsonObject { put("id", JsonPrimitive(request)) }

      socketController.sendMessage(
        OutboundMeetingEventType.REJECT_PRESENTING_REQUEST,
        rejectIncoming
      )
    }
  }
}
