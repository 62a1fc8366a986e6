/*
 * Keeps one audio session running between start and stop. start saves the current mode and
 * speakerphone state, switches to communication mode and registers a receiver for headset and SCO
 * changes; stop restores what was saved. Every trigger ends in updateAudioDeviceState, whether it
 * is that receiver, start, a user choice or a reset. That method rebuilds the device set, chooses
 * a device and applies it through setAudioDeviceInternal. A user's choice holds until its device
 * leaves the set.
 */
package io.evbenor.core.incallmanager

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import io.evbenor.core.observability.DyteLogger

/**
 * Routes a call's audio with Android's AudioManager (after react-native-incall-manager): it puts
 * the audio in communication mode, finds the outputs that can play it (speaker, earpiece, wired
 * headset, Bluetooth), picks the default one and switches between them. A change of outputs is
 * told to the callbacks as "onAudioDeviceChanged".
 */
class InCallManagerModule(
    private val activity: Activity,
    private val callbacks: InCallManagerEventCallbacks,
) {
    /**
     * NONE is never chosen by updateAudioDeviceState, and setAudioDeviceInternal does no routing
     * for it.
     */
    enum class AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE }

    private val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * The outputs found by the last update, with SPEAKER_PHONE always present; the set is empty
     * until the first update.
     */
    private var audioDevices: Set<AudioDevice> = emptySet()
    /**
     * Null before start and after stop, so the first update always applies a device.
     */
    private var selectedAudioDevice: AudioDevice? = null
    private var userSelectedAudioDevice: AudioDevice? = null
    private var defaultAudioDevice = AudioDevice.SPEAKER_PHONE
    private var started = false
    private var savedMode = AudioManager.MODE_NORMAL
    private var savedSpeakerphoneOn = false

    /**
     * The intent's contents are ignored: any headset plug or SCO state broadcast re-runs the full
     * device computation.
     */
    private val deviceChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            updateAudioDeviceState()
        }
    }

    /**
     * Starts call audio. Video calls ("video") default to the speaker, audio calls to the
     * earpiece when there is one.
     */
    fun start(media: String, auto: Boolean, ringbackUriType: String) {
        // Repeated calls are ignored until stop. ringbackUriType is not read here.
        if (started) return
        started = true
        // Both values are saved before the mode changes so that stop can put them back.
        savedMode = audioManager.mode
        @Suppress("DEPRECATION")
        savedSpeakerphoneOn = audioManager.isSpeakerphoneOn
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        // hasEarpiece is just the telephony feature, so media "audio" on a device with telephony
        // gets EARPIECE, while on one without telephony it gets SPEAKER_PHONE.
        defaultAudioDevice = if (media == "video" || !hasEarpiece()) AudioDevice.SPEAKER_PHONE else AudioDevice.EARPIECE
        val filter = IntentFilter().apply {
            addAction(AudioManager.ACTION_HEADSET_PLUG)
            addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
        }
        activity.registerReceiver(deviceChangeReceiver, filter)
        DyteLogger.info("InCallManager::start::$media auto=$auto")
        // audioDevices is still empty here, so this first pass always counts as a change and
        // reports the device list.
        updateAudioDeviceState()
    }

    fun stop() {
        if (!started) return
        started = false
        try {
            activity.unregisterReceiver(deviceChangeReceiver)
        } catch (e: IllegalArgumentException) {
            // never registered
        }
        // SCO is stopped only when Bluetooth was the selected route.
        @Suppress("DEPRECATION")
        if (selectedAudioDevice == AudioDevice.BLUETOOTH) {
            audioManager.stopBluetoothSco()
            audioManager.isBluetoothScoOn = false
        }
        @Suppress("DEPRECATION")
        audioManager.isSpeakerphoneOn = savedSpeakerphoneOn
        audioManager.mode = savedMode
        selectedAudioDevice = null
        userSelectedAudioDevice = null
    }

    fun setDefaultAudioDevice() {
        // Dropping the user's choice lets the automatic priority pick again.
        userSelectedAudioDevice = null
        updateAudioDeviceState()
    }

    fun getAudioDevices(): Set<AudioDevice> = audioDevices

    fun getSelectedAudioDevice(): AudioDevice? = selectedAudioDevice

    fun selectAudioDevice(device: AudioDevice) {
        // Only devices from the last computed set are accepted, so before start every selection is
        // refused.
        if (device !in audioDevices) {
            DyteLogger.warn("InCallManager::selectAudioDevice::$device not available")
            return
        }
        userSelectedAudioDevice = device
        updateAudioDeviceState()
    }

    private fun hasEarpiece(): Boolean =
        activity.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)

    private fun outputTypes(): Set<Int> =
        audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).map { it.type }.toSet()

    /** Works out the available outputs, keeps or picks the one to use and switches to it. */
    private fun updateAudioDeviceState() {
        val types = outputTypes()
        val devices = mutableSetOf(AudioDevice.SPEAKER_PHONE)
        val wired = AudioDeviceInfo.TYPE_WIRED_HEADSET in types || AudioDeviceInfo.TYPE_WIRED_HEADPHONES in types ||
            AudioDeviceInfo.TYPE_USB_HEADSET in types
        val bluetooth = AudioDeviceInfo.TYPE_BLUETOOTH_SCO in types || AudioDeviceInfo.TYPE_BLUETOOTH_A2DP in types
        // A wired headset hides the earpiece. For example, output types {WIRED_HEADSET,
        // BLUETOOTH_A2DP} give {SPEAKER_PHONE, WIRED_HEADSET, BLUETOOTH}.
        if (wired) devices.add(AudioDevice.WIRED_HEADSET) else if (hasEarpiece()) devices.add(AudioDevice.EARPIECE)
        if (bluetooth) devices.add(AudioDevice.BLUETOOTH)

        val changed = devices != audioDevices
        audioDevices = devices

        if (userSelectedAudioDevice != null && userSelectedAudioDevice !in devices) userSelectedAudioDevice = null
        // The order of priority is the user's choice, then Bluetooth, then wired, then the
        // default, then the speaker. With the set above and no user choice, BLUETOOTH is selected.
        val newDevice = userSelectedAudioDevice ?: when {
            bluetooth -> AudioDevice.BLUETOOTH
            wired -> AudioDevice.WIRED_HEADSET
            defaultAudioDevice in devices -> defaultAudioDevice
            else -> AudioDevice.SPEAKER_PHONE
        }
        if (newDevice != selectedAudioDevice) {
            setAudioDeviceInternal(newDevice)
        }
        // Only a change in the available set is reported; a new selection over the same set emits
        // nothing.
        if (changed) {
            callbacks.onEvent("onAudioDeviceChanged", mapOf(
                "availableAudioDeviceList" to devices.map { it.name },
                "selectedAudioDevice" to selectedAudioDevice?.name,
            ))
        }
    }

    @Suppress("DEPRECATION")
    private fun setAudioDeviceInternal(device: AudioDevice) {
        when (device) {
            AudioDevice.SPEAKER_PHONE -> {
                audioManager.stopBluetoothSco()
                audioManager.isBluetoothScoOn = false
                audioManager.isSpeakerphoneOn = true
            }
            // Earpiece and wired headset get the same flags; nothing here chooses between them.
            AudioDevice.EARPIECE, AudioDevice.WIRED_HEADSET -> {
                audioManager.stopBluetoothSco()
                audioManager.isBluetoothScoOn = false
                audioManager.isSpeakerphoneOn = false
            }
            AudioDevice.BLUETOOTH -> {
                audioManager.isSpeakerphoneOn = false
                audioManager.startBluetoothSco()
                audioManager.isBluetoothScoOn = true
            }
            AudioDevice.NONE -> {}
        }
        selectedAudioDevice = device
        DyteLogger.info("InCallManager::audio_device::$device")
    }
}
