/*
 * Holds either a success value or a failure error, with Nothing filling the unused type so each
 * case fits any Result.
 */
package io.evbenor.core

/**
 * The outcome of an SDK operation: a value on success, or the error it failed with.
 */
sealed class Result<out V, out E> {
    data class Success<out V>(val value: V) : Result<V, Nothing>()

    data class Failure<out E>(val value: E) : Result<Nothing, E>()
}
