/*
 * Lists and switches the cameras and audio outputs used in a call. init must run first: it fills
 * the camera list, picks the front camera, starts the in-call manager and builds the audio list
 * from it. Audio choices are mapped both ways between the SDK's audio types and the in-call
 * manager's device enum. When onEvent reports an audio change, the cached list is rebuilt and an
 * audio-devices-changed event is raised.
 */
package io.evbenor.core.platform

import android.app.Activity
import android.app.Application
import io.evbenor.core.cameramanager.DyteCameraManager
import io.evbenor.core.controllers.DyteEventType
import io.evbenor.core.incallmanager.InCallManagerEventCallbacks
import io.evbenor.core.incallmanager.InCallManagerModule
import io.evbenor.core.incallmanager.InCallManagerModule.AudioDevice
import io.evbenor.core.media.DyteCommonMediaUtils
import io.evbenor.core.media.DyteUserMediaImpl
import io.evbenor.core.models.AudioDeviceType
import io.evbenor.core.models.DyteAudioDevice
import io.evbenor.core.models.DyteVideoDevice
import io.evbenor.core.models.VideoDeviceType
import io.evbenor.core.observability.DyteLogger

class DyteAndroidMedia(
	private val utilsProvider: IDytePlatformUtilsProvider,
	forceSoftwareEncoder: Boolean,
	forceSoftwareDecoder: Boolean,
) : DyteCommonMediaUtils(forceSoftwareEncoder, forceSoftwareDecoder), IDyteMediaUtils,
	InCallManagerEventCallbacks {
	private lateinit var dyteCameraManager: DyteCameraManager
	/**
	 * Stays null when no front camera is found, and getSelectedVideoDevice then falls back to the
	 * first listed camera.
	 */
	private var selectedVideoDevice: DyteVideoDevice? = null
	private val videoDevices = ArrayList<DyteVideoDevice>()
	/**
	 * Set only in init, so the audio methods throw UninitializedPropertyAccessException if they
	 * are called before it.
	 */
	private lateinit var inCallManagerModule: InCallManagerModule

	private val audioDevices = ArrayList<DyteAudioDevice>()

	override fun init() {
		val applicationContext = utilsProvider.platformUtils.getAndroidApplicationContext()
		// The cast throws ClassCastException if the provider returns a context that is not an
		// Application.
		dyteCameraManager = DyteCameraManager(applicationContext as Application)
		DyteUserMediaImpl.context = applicationContext
		videoDevices.clear()
		videoDevices.addAll(dyteCameraManager.getCameraDevices())
		DyteLogger.info("LocalMediaHandler::video_devices::${videoDevices.map { it.type }}")
		selectedVideoDevice = videoDevices.find { it.type == VideoDeviceType.FRONT }

		inCallManagerModule = InCallManagerModule(
			utilsProvider.platformUtils.getActivity() as Activity,
			this
		)
		// The module is started before loadAudioDevices, which reads its device set.
		inCallManagerModule.start("audio", true, "");

		loadAudioDevices()
		DyteLogger.info("LocalMediaHandler::audio_devices::${audioDevices.map { it.type }}")
		inCallManagerModule.setDefaultAudioDevice()
	}

	/**
	 * Rebuilds the list in place, so references already returned by getAudioDevices see the new
	 * entries. Each in-call device maps to one fixed id and type, and NONE becomes an unknown
	 * entry.
	 */
	private fun loadAudioDevices() {
		val deviceSet = inCallManagerModule.getAudioDevices()
		audioDevices.clear()
		for (dev in deviceSet) {
			when (dev) {
				AudioDevice.SPEAKER_PHONE ->
					audioDevices.add(
						DyteAudioDevice(
							id = "speaker",
							type = AudioDeviceType.SPEAKER
						)
					)

				AudioDevice.WIRED_HEADSET ->
					audioDevices.add(
						DyteAudioDevice(
							id = "wired",
							type = AudioDeviceType.WIRED
						)
					)

				AudioDevice.EARPIECE ->
					audioDevices.add(
						DyteAudioDevice(
							id = "earpiece",
							type = AudioDeviceType.EAR_PIECE
						)
					)

				AudioDevice.BLUETOOTH ->
					audioDevices.add(
						DyteAudioDevice(
							id = "bluetooth",
							type = AudioDeviceType.BLUETOOTH
						)
					)

				AudioDevice.NONE ->
					audioDevices.add(
						DyteAudioDevice(
							id = "unknown",
							type = AudioDeviceType.UNKNOWN
						)
					)
			}
		}
	}

	/**
	 * Returns the cached list itself, not a copy, so its contents change whenever loadAudioDevices
	 * runs.
	 */
	override fun getAudioDevices(): MutableList<DyteAudioDevice> {
		return audioDevices
	}

	override fun setAudioDevice(device: DyteAudioDevice) {
		DyteLogger.info("LocalMediaHandler::setAudioDevice::${device.type}")
		// UNKNOWN and any other type leave the current route unchanged.
		when (device.type) {
			AudioDeviceType.WIRED ->
				inCallManagerModule.selectAudioDevice(AudioDevice.WIRED_HEADSET)

			AudioDeviceType.SPEAKER ->
				inCallManagerModule.selectAudioDevice(AudioDevice.SPEAKER_PHONE)

			AudioDeviceType.BLUETOOTH ->
				inCallManagerModule.selectAudioDevice(AudioDevice.BLUETOOTH)

			AudioDeviceType.EAR_PIECE ->
				inCallManagerModule.selectAudioDevice(AudioDevice.EARPIECE)

			else -> {
				// Do nothing
			}
		}
	}

	override fun getSelectedAudioDevice(): DyteAudioDevice {
		val unknownDevice = DyteAudioDevice(
			id = "unknowm",
			type = AudioDeviceType.UNKNOWN
		)
		// Matches the in-call device's enum name against each cached entry's deviceType. A null
		// selection or no match yields the unknown device.
		return inCallManagerModule.getSelectedAudioDevice()?.let { selectedDevice ->
			audioDevices.firstOrNull { selectedDevice.name == it.type.deviceType }
				?: unknownDevice
		} ?: unknownDevice
	}

	override fun getVideoDevices(): MutableList<DyteVideoDevice> {
		return videoDevices
	}

	override fun setVideoDevice(device: DyteVideoDevice) {
		DyteLogger.info("LocalMediaHandler::setVideoDevice::${device.type}")
		// switchCamera takes no device, so nothing happens when the requested device equals the
		// current one.
		if (selectedVideoDevice != device) {
			utilsProvider.controllerContainer.sfuUtils.switchCamera()
			selectedVideoDevice = device
		}
	}

	override fun getSelectedVideoDevice(): DyteVideoDevice? {
		return selectedVideoDevice ?: videoDevices.firstOrNull()
	}

	override fun routeAudioFromSpeakerphone() {
		// no op
	}

	override fun onEvent(eventName: String?, args: Any?) {
		when (eventName) {
			"onAudioDeviceChanged" -> {
				DyteLogger.info("LocalMediaHandler::onAudioDeviceChanged")
				// The list is reloaded before the event fires, so listeners that call
				// getAudioDevices see the new set. Other event names are ignored.
				loadAudioDevices()
				utilsProvider
					.controllerContainer
					.eventController
					.triggerEvent(DyteEventType.OnAudioDevicesChanged)
			}
		}
	}

}
