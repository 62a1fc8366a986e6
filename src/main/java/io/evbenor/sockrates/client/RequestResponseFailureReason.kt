/*
 * Every subtype repeats the numeric event and a messageId that may be null, so a failure can be
 * matched to its request; ResponseTimeout adds the wait in milliseconds that ran out, and Other
 * wraps the throwable raised.
 */
package io.evbenor.sockrates.client

/**
 * Why [Sockrates.requestResponse] got no response for the request of [event] with [messageId].
 */
public sealed class RequestResponseFailureReason(
  public open val event: Int,
  public open val messageId: String?,
) : FailureReason {
  public data class SocketNotConnected(override val event: Int, override val messageId: String?) :
    RequestResponseFailureReason(event, messageId)

  public data class ResponseTimeout(
    override val event: Int,
    override val messageId: String?,
    val timeoutInMillis: Long,
  ) : RequestResponseFailureReason(event, messageId)

  public data class Other(
    override val event: Int,
    override val messageId: String?,
    val throwable: Throwable,
  ) : RequestResponseFailureReason(event, messageId)
}
