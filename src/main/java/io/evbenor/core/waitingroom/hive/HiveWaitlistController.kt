/*
 * Keeps a host's local copy of the waiting room in step with the server, and reacts to the outcome
 * of this participant's own waiting-room request. At construction it starts collecting host socket
 * events in the given scope and subscribes to its own request outcome. When the room is joined and
 * the self participant may accept requests, it loads the full waitlist once. Later WaitlistUpdated
 * events are merged into that list by user id. The base class's accept and reject calls go out
 * through the host socket handler as lists of user ids.
 */
package io.evbenor.core.waitingroom.hive

import io.evbenor.core.Result
import io.evbenor.core.controllers.ParticipantController
import io.evbenor.core.events.EventEmitter
import io.evbenor.core.events.InternalEvents
import io.evbenor.core.feat.DyteWaitlistedParticipant
import io.evbenor.core.host.IHostController
import io.evbenor.core.models.DyteSelfParticipant
import io.evbenor.core.models.WaitListStatus
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.socket.events.payloadmodel.outbound.WebSocketJoinRoomModel
import io.evbenor.core.waitingroom.BaseWaitlistController
import io.evbenor.core.waitingroom.WaitlistSubscription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking

internal class HiveWaitlistController(
  private val waitlistHostSocketHandler: WaitlistHostSocketHandler,
  private val waitlistSubscription: WaitlistSubscription,
  internalEventsEmitter: EventEmitter<InternalEvents>,
  selfParticipant: DyteSelfParticipant,
  scope: CoroutineScope,
  participantController: ParticipantController,
  hostController: IHostController,
) : BaseWaitlistController(
  internalEventsEmitter = internalEventsEmitter,
  selfParticipant = selfParticipant,
  scope = scope,
  participantController = participantController,
  hostController = hostController,
) {

  /**
   * Handles the outcome of this participant's own request. It records the status, emits the
   * matching internal event and then unsubscribes itself, so a later accept or reject event no
   * longer reaches it.
   */
  private val waitlistSubscriber = object : WaitlistSubscription.WaitlistSubscriber {
    override fun onWaitingRequestAccepted() {
      DyteLogger.info("WaitlistController::onWaitingRequestAccepted::")
      selfParticipant._waitListStatus = WaitListStatus.ACCEPTED
      internalEventsEmitter.emitEvent { it.onWaitlistEntryAccepted() }
      // let the meeting connect to the room node
      internalEventsEmitter.emitEvent { it.connectToRoomNode() }
      waitlistSubscription.unsubscribe(this)
    }

    override fun onWaitingRequestRejected() {
      DyteLogger.info("WaitlistController::onWaitingRequestRejected::")
      selfParticipant._waitListStatus = WaitListStatus.REJECTED
      internalEventsEmitter.emitEvent { it.onWaitlistEntryRejected() }
      waitlistSubscription.unsubscribe(this)
    }
  }

  init {
    // listen for events from socket
    waitlistHostSocketHandler.hostEvents
      .onEach(::onWaitingRoomHostEvent)
      .launchIn(scope)

    // listen for the outcome of own waiting room request
    waitlistSubscription.subscribe(waitlistSubscriber)
  }

  override fun onRoomJoined(webSocketJoinRoomModel: WebSocketJoinRoomModel) {
    super.onRoomJoined(webSocketJoinRoomModel)
    if (selfPermissions.waitingRoom.canAcceptRequests) {
      // runBlocking holds the calling thread until the first fetch ends, so the local list is
      // filled before onRoomJoined returns. Clearing first lets the diff in updateLocalWaitlist
      // start from empty, so every fetched entry is added. If the fetch throws, the list stays
      // empty and only an error is logged.
      runBlocking(scope.coroutineContext) {
        // clear already present waitlisted participants
        waitlistedParticipants.clear()
        // get waitlist for the first time
        try {
          val waitlist = waitlistHostSocketHandler.getWaitlistedParticipants()
          updateLocalWaitlist(waitlist)
        } catch (exception: Exception) {
          logger.error("WaitlistController::onRoomJoined::failed to get waitlisted participants", exception)
        }
      }
    }
  }

  override suspend fun acceptAllWaitingRequestsInternal(waitlist: List<DyteWaitlistedParticipant>): Result<List<DyteWaitlistedParticipant>, Exception> {
    DyteLogger.info("WaitlistController::acceptAllWaitingRequestsInternal::")
    // The user ids sent come from the locally held waitlistedParticipants. On success the waitlist
    // argument is returned, and a Failure from the socket handler is passed back unchanged.
    val userIds = waitlistedParticipants.map { it.userId }
    val result = waitlistHostSocketHandler.acceptWaitlistedParticipant(userIds)
    return if (result is Result.Failure) {
      result
    } else Result.Success(waitlist)
  }

  override suspend fun acceptWaitlistedRequestInternal(waitlistedParticipant: DyteWaitlistedParticipant): Result<Unit, Exception> {
    return waitlistHostSocketHandler.acceptWaitlistedParticipant(listOf(waitlistedParticipant.userId))
  }

  override suspend fun rejectWaitlistedRequestInternal(waitlistedParticipant: DyteWaitlistedParticipant): Result<Unit, Exception> {
    return waitlistHostSocketHandler.rejectWaitlistedParticipant(listOf(waitlistedParticipant.userId))
  }


  private fun onWaitingRoomHostEvent(hostEvent: WaitlistHostEvent) {
    when (hostEvent) {
      is WaitlistHostEvent.WaitlistUpdated -> {
        updateLocalWaitlist(hostEvent.waitlist)
      }
      is WaitlistHostEvent.PeerJoinedMeeting -> {
        refreshWaitlistOnPeerJoined(hostEvent.peerId)
      }
    }
  }
  /**
   * Merges a full server snapshot into the local list by user id. For example, local {a, b} and
   * snapshot {b, c} remove a by its local id and add c with its peer id and display name, while b
   * is left as is. If a snapshot holds a user id twice, associateBy keeps the last entry.
   */
  private fun updateLocalWaitlist(updatedWaitlist: List<WaitlistedParticipant>) {
    val currentWaitlistUserIds = waitlistedParticipants.associateBy { it.userId }
    val updatedWaitlistUserIds = updatedWaitlist.associateBy { it.userId }

    // find participants who left the waitlist
    currentWaitlistUserIds.values
      .filter { updatedWaitlistUserIds.containsKey(it.userId).not() }
      .forEach {
        removeParticipantFromWaitlist(it.id)
      }

    // find participants who joined the waitlist
    updatedWaitlistUserIds.values
      .filter { currentWaitlistUserIds.containsKey(it.userId).not() }
      .forEach {
        addParticipantToWaitlist(it.peerId, it.userId, it.displayName)
      }
  }
}
