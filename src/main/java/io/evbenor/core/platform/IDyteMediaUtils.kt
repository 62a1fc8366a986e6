/*
 * Declares listing, reading and selecting camera and audio devices, routing audio through the
 * speakerphone and an init step, on top of the shared media operations it extends.
 */
package io.evbenor.core.platform

import io.evbenor.core.media.IDyteCommonMediaUtils
import io.evbenor.core.models.DyteAudioDevice
import io.evbenor.core.models.DyteVideoDevice

interface IDyteMediaUtils : IDyteCommonMediaUtils {
    fun getVideoDevices(): List<DyteVideoDevice>

    fun getAudioDevices(): List<DyteAudioDevice>

    fun getSelectedVideoDevice(): DyteVideoDevice?

    fun getSelectedAudioDevice(): DyteAudioDevice?

    fun setVideoDevice(device: DyteVideoDevice)

    fun setAudioDevice(device: DyteAudioDevice)

    fun routeAudioFromSpeakerphone()

    fun init()
}
