/*
 * Delivers the accepted or rejected outcome of this participant's waiting-room request from the
 * socket service to the subscriber held in the base class. One shared listener is registered for
 * both socket events when a subscriber is added while none is set. It is removed from both when
 * the current subscriber unsubscribes. Both overrides then defer to the base class to store or
 * clear the subscriber itself.
 */
package io.evbenor.core.waitingroom.hive

import io.evbenor.core.socket.socketservice.ISockratesSocketService
import io.evbenor.core.socket.socketservice.SocketServiceEventListener
import io.evbenor.core.socket.socketservice.SocketServiceUtils.RoomEvent
import io.evbenor.core.waitingroom.WaitlistSubscription

/**
 * Listens for whether your request to join the meeting was accepted or rejected from the waiting room
 */
internal class HiveWaitlistSubscription(private val socketService: ISockratesSocketService) : WaitlistSubscription() {

  private val waitlistStatusSocketServiceListener = object : SocketServiceEventListener {
    override fun onEvent(event: Int, eventId: String, data: ByteArray?) {
      handleWaitlistStatusSocketEvent(event, data)
    }
  }

  override fun subscribe(subscriber: WaitlistSubscriber): Boolean {
    if (this.subscriber == null) {
      // first subscriber
      socketService.subscribe(
        event = RoomEvent.WAITING_ROOM_REQUEST_ACCEPTED.id,
        listener = waitlistStatusSocketServiceListener,
      )
      socketService.subscribe(
        event = RoomEvent.WAITING_ROOM_REQUEST_REJECTED.id,
        listener = waitlistStatusSocketServiceListener,
      )
    }
    return super.subscribe(subscriber)
  }

  override fun unsubscribe(subscriber: WaitlistSubscriber): Boolean {
    if (this.subscriber == subscriber) {
      // current subscriber
      socketService.unsubscribe(
        event = RoomEvent.WAITING_ROOM_REQUEST_ACCEPTED.id,
        listener = waitlistStatusSocketServiceListener,
      )
      socketService.unsubscribe(
        event = RoomEvent.WAITING_ROOM_REQUEST_REJECTED.id,
        listener = waitlistStatusSocketServiceListener,
      )
    }
    return super.unsubscribe(subscriber)
  }

  /**
   * Dispatches by event id alone and never reads the payload. Any other event id is dropped, and
   * so is an event that arrives while no subscriber is set.
   */
  private fun handleWaitlistStatusSocketEvent(
    event: Int,
    payload: ByteArray?,
  ) {
    if (event == RoomEvent.WAITING_ROOM_REQUEST_ACCEPTED.id) {
      subscriber?.onWaitingRequestAccepted()
    } else if (event == RoomEvent.WAITING_ROOM_REQUEST_REJECTED.id) {
      subscriber?.onWaitingRequestRejected()
    }
  }
}
