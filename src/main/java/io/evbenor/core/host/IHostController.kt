/*
 * Declares the host moderation operations; each suspends and returns a Result holding Unit on
 * success or a DyteError.
 */
package io.evbenor.core.host

import io.evbenor.core.DyteError
import io.evbenor.core.Result

interface IHostController {
    suspend fun kickPeer(peerId: String): Result<Unit, DyteError>

    suspend fun kickAll(): Result<Unit, DyteError>

    /**
     * allowUnmute defaults to null, which HostRoomNodeController sends as a null allowUnMute
     * field.
     */
    suspend fun muteAllAudio(allowUnmute: Boolean? = null) : Result<Unit, DyteError>

    suspend fun muteAllVideo() : Result<Unit, DyteError>

    suspend fun muteAudio(peerId: String) : Result<Unit, DyteError>

    suspend fun muteVideo(peerId: String) : Result<Unit, DyteError>

    suspend fun pinPeer(peerId: String) : Result<Unit, DyteError>

    suspend fun unpinPeer() : Result<Unit, DyteError>
}
