/*
 * A two-case outcome type holding either a success value or a FailureReason, with chainable hooks
 * for each case.
 */
package io.evbenor.sockrates.client

public sealed class SockratesResult<out SuccessT, out FailureT : FailureReason> {
  /**
   * Fixing the failure type to Nothing lets one Success fit any SockratesResult<SuccessT,
   * FailureT> through out variance.
   */
  public data class Success<SuccessT>(val value: SuccessT) : SockratesResult<SuccessT, Nothing>()

  public data class Failure<FailureT : FailureReason>(
    val reason: FailureT
  ) : SockratesResult<Nothing, FailureT>()
}

public fun <SuccessT, FailureT : FailureReason> SockratesResult<SuccessT, FailureT>.onSuccess(
  action: (SuccessT) -> Unit
): SockratesResult<SuccessT, FailureT> {
  if (this is SockratesResult.Success) {
    action(value)
  }
  // Returning the receiver unchanged lets onSuccess and onFailure chain on one result.
  return this
}

public fun <SuccessT, FailureT : FailureReason> SockratesResult<SuccessT, FailureT>.onFailure(
  action: (FailureT) -> Unit
): SockratesResult<SuccessT, FailureT> {
  if (this is SockratesResult.Failure) {
    action(reason)
  }
  return this
}
