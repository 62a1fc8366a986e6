/*
 * Failures of a one-way send, keyed like the request failures by numeric event and nullable
 * messageId; only Other carries a cause, as a throwable.
 */
package io.evbenor.sockrates.client

/**
 * Why [Sockrates.send] did not send the message of [event] with [messageId].
 */
public sealed class SendFailureReason(public open val event: Int, public open val messageId: String?) :
  FailureReason {
  public data class SocketNotConnected(override val event: Int, override val messageId: String?) :
    SendFailureReason(event, messageId)

  public data class Other(
    override val event: Int,
    override val messageId: String?,
    val throwable: Throwable,
  ) : SendFailureReason(event, messageId)
}
