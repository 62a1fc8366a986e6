/*
 * Controls recording through suspending start, stop, pause and resume calls, each returning a
 * Result that carries a DyteError on failure, and exposes the current state.
 */
package io.evbenor.core.controllers

import io.evbenor.core.DyteError
import io.evbenor.core.Result

interface IRecordingController {
    suspend fun start(): Result<Unit, DyteError>
    suspend fun stop(): Result<Unit, DyteError>
    suspend fun pause(): Result<Unit, DyteError>
    suspend fun resume(): Result<Unit, DyteError>
    val state: DyteRecordingState
}
