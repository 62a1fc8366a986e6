/*
 * Names the four initialisation stages a meeting can reach.
 */
package io.evbenor.core.models

enum class DyteMeetingState {
    NotInitialised,
    InitStarted,
    InitCompleted,
    InitFailed,
}
