/*
 * Exposes livestream data along with suspending load, start and stop operations.
 */
package io.evbenor.core.controllers

interface ILiveStreamController {
    val livestreamData: DyteLivestreamData
    suspend fun loadData()
    suspend fun start()
    suspend fun stop()
}
