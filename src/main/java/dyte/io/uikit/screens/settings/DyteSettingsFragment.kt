/*
 * Shows a dialog that previews the local user's video tile and lets the user pick the camera and
 * the audio device from two spinners. onViewCreated binds the views and observes the view model's
 * video and audio state, disabling a label and its spinner container when that state is blocked.
 * It then starts the view model, styles the views from the shared design tokens, starts the self
 * preview for DyteUIKitBuilder.meeting and fills both spinners. A spinner choice reaches the view
 * model as a list position, so each adapter's labels must keep the same order as its device list.
 * The lateinit views are only set in onViewCreated, so every helper that touches them must run
 * after that.
 */
package dyte.io.uikit.screens.settings

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.StateSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.appcompat.graphics.drawable.StateListDrawableCompat
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import dyte.io.uikit.DyteUIKitBuilder
import dyte.io.uikit.R
import dyte.io.uikit.tokens
import dyte.io.uikit.states.AudioState
import dyte.io.uikit.states.VideoState
import dyte.io.uikit.token.DyteBorderRadiusToken
import dyte.io.uikit.token.DyteColorTokens
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.utils.displayDensity
import dyte.io.uikit.view.DyteImageButton
import dyte.io.uikit.view.participanttile.DyteParticipantTileView

import io.evbenor.core.DyteMobileClient
import io.evbenor.core.models.DyteAudioDevice
import io.evbenor.core.models.DyteVideoDevice

class DyteSettingsFragment : DialogFragment() {
    companion object {
        /**
         * Builds the label colors. The disabled entry uses shade600 at alpha 128 out of 255, about
         * half opaque. The empty state array matches any state, so every other state gets
         * shade800. ColorStateList takes the first entry that matches, so the disabled entry must
         * come first.
         */
        private fun getSpinnerLabelTextColors(designTokens: DyteDesignTokens): ColorStateList {
            return ColorStateList(
                arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
                intArrayOf(
                    ColorUtils.setAlphaComponent(
                        designTokens.colors.text.onBackground.shade600,
                        128
                    ),
                    designTokens.colors.text.onBackground.shade800
                )
            )
        }

        /**
         * Each call makes new drawables, so the two spinner containers never share drawable state.
         * The corner radius is the ONE border-radius size scaled by this view's display density.
         */
        private fun createSpinnerBackground(view: View, designTokens: DyteDesignTokens): Drawable {
            val stateListBackground = StateListDrawableCompat()

            val radius = designTokens.borderRadius.getRadius(
                DyteBorderRadiusToken.BorderRadiusSize.ONE,
                view.displayDensity
            )

            // For disabled state
            stateListBackground.addState(
                intArrayOf(-android.R.attr.state_enabled),
                GradientDrawable().apply {
                    // The disabled background is shade600 at alpha 128, so it shows fainter than
                    // the shade900 enabled background.
                    setColor(
                        ColorUtils.setAlphaComponent(
                            designTokens.colors.background.shade600,
                            128
                        )
                    )
                    cornerRadius = radius
                })

            // For other state(s)
            stateListBackground.addState(
                StateSet.WILD_CARD,
                GradientDrawable().apply {
                    // StateSet.WILD_CARD matches every state, so it is added last. Otherwise it
                    // would hide the disabled entry, because StateListDrawable picks the first
                    // match.
                    setColor(
                        designTokens.colors.background.shade900
                    )
                    cornerRadius = radius
                })

            return stateListBackground
        }

        /**
         * Gives the close button a darker background (shade1000) while pressed and shade900 in
         * every other state. The pressed entry comes first for the same first-match reason.
         */
        private fun getCloseButtonBackgroundTintList(colorTokens: DyteColorTokens): ColorStateList {
            val states = arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                StateSet.WILD_CARD
            )

            val colors = intArrayOf(
                colorTokens.background.shade1000,
                colorTokens.background.shade900
            )

            return ColorStateList(states, colors)
        }
    }

    private lateinit var settingsContainer: ConstraintLayout
    private lateinit var ivClose: DyteImageButton
    private lateinit var cameraTextView: TextView
    private lateinit var speakerTextView: TextView
    private lateinit var cameraSpinnerContainer: ConstraintLayout
    private lateinit var speakerSpinnerContainer: ConstraintLayout
    private lateinit var selfParticipantTileView: DyteParticipantTileView
    private lateinit var audioDeviceSpinner: AppCompatSpinner
    private lateinit var videoDeviceSpinner: AppCompatSpinner

    /**
     * Set in onViewCreated through ViewModelProvider scoped to this fragment. It must be set
     * before the observers and spinner helpers use it.
     */
    internal lateinit var viewModel: DyteSettingsViewModel

    /**
     * The dialog is shown with R.style.DialogTheme instead of the default dialog theme.
     */
    override fun getTheme(): Int {
        return R.style.DialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment adds the returned view to its container
        // itself.
        return inflater.inflate(R.layout.fragment_dyte_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize ViewModel
        viewModel = ViewModelProvider(this)[DyteSettingsViewModel::class.java]

        // Retrieve view
        settingsContainer = view.findViewById(R.id.containerSettings)
        // Apply background color
        settingsContainer.setBackgroundColor(tokens.colors.background.shade1000)

        ivClose = view.findViewById(R.id.ivClose)
        cameraTextView = view.findViewById(R.id.tvCameraLable)
        speakerTextView = view.findViewById(R.id.tvAudioLable)
        cameraSpinnerContainer = view.findViewById(R.id.clVideoSpinner)
        speakerSpinnerContainer = view.findViewById(R.id.clAudioSpinner)
        selfParticipantTileView = view.findViewById(R.id.dyteparticipanttileview_settings_screen)
        audioDeviceSpinner = view.findViewById(R.id.spAudioSource)
        videoDeviceSpinner = view.findViewById(R.id.spVideoSource)

        // Observe video state changes
        viewModel.videoStateLiveData.observe(viewLifecycleOwner) { videoState ->
            when (videoState) {
                is VideoState.VideoBlocked -> {
                    // Only the blocked state changes the views. The enabled and disabled branches
                    // do nothing, so a label disabled here is not enabled again while this view
                    // exists.
                    cameraTextView.isEnabled = false
                    cameraSpinnerContainer.isEnabled = false
                }

                is VideoState.VideoEnabled -> {}
                is VideoState.VideoDisabled -> {}
            }
        }

        // Observe audio state changes
        viewModel.audioStateLiveData.observe(viewLifecycleOwner) { audioState ->
            when (audioState) {
                is AudioState.AudioBlocked -> {
                    // The same rule applies to audio: a blocked state disables the speaker label
                    // and its spinner container, and the other states leave them as they are.
                    speakerTextView.isEnabled = false
                    speakerSpinnerContainer.isEnabled = false
                }

                is AudioState.AudioEnabled -> {}
                is AudioState.AudioDisabled -> {}
            }
        }

        // Close button listener
        ivClose.setOnClickListener {
            // Close Dialog fragment
            this@DyteSettingsFragment.dismiss()
        }

        // Start the viewModel
        viewModel.start()

        // Apply tokens
        applyDesignTokens(tokens)

        // Activate preview
        activate(DyteUIKitBuilder.meeting)

        // Set spinner data and it's listener for video source
        refreshVideoDeviceSelection()

        // Set spinner data and it's listener for audio source
        refreshAudioDeviceSelection()
    }

    private fun activate(meeting: DyteMobileClient) {
        // The tile shows the meeting's localUser as a self preview.
        selfParticipantTileView.activateForSelfPreview(meeting.localUser)
    }

    private fun applyDesignTokens(designTokens: DyteDesignTokens) {
        // The tile takes the same tokens as the rest of the dialog, so its look matches the labels
        // and spinners.
        selfParticipantTileView.applyDesignTokens(designTokens)

        // Apply design token on spinnerTitles & their container
        val textColors = getSpinnerLabelTextColors(designTokens)
        // Both labels share one ColorStateList, so each label's color follows its own enabled
        // flag.
        cameraTextView.setTextColor(textColors)
        speakerTextView.setTextColor(textColors)
        // Each container gets its own background built against its own view, so the density used
        // for the radius comes from that view.
        cameraSpinnerContainer.background = createSpinnerBackground(cameraSpinnerContainer, designTokens)
        speakerSpinnerContainer.background = createSpinnerBackground(speakerSpinnerContainer, designTokens)

        // Close button related
        ivClose.applyDesignTokens(designTokens)
        // The close button's background and icon tints come from the global tokens, not from the
        // designTokens parameter.
        ivClose.backgroundTintList = getCloseButtonBackgroundTintList(tokens.colors)
        ivClose.imageTintList = ColorStateList.valueOf(tokens.colors.text.onBackground.shade1000)
    }

    /**
     * Fills the camera spinner with the type names of viewModel.videoDevices and preselects the
     * current device. For example, with the devices [front, rear] and rear selected, indexOfFirst
     * returns 1.
     */
    private fun refreshVideoDeviceSelection() {
        val videoDevices = viewModel.videoDevices
        val videoDeviceTypeNames = videoDevices.map { it.type.displayName }
        val videoDeviceArrayAdapter = ArrayAdapter(
            requireContext(),
            R.layout.dyte_spinner_item,
            videoDeviceTypeNames
        )
        videoDeviceArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val selectedVideoDevice = viewModel.selectedVideoDevice
        // Devices match by type, not by identity. If selectedVideoDevice is null, no device type
        // equals null, so the result is -1.
        val selectedDeviceIndex = videoDevices.indexOfFirst { videoDevice ->
            videoDevice.type == selectedVideoDevice?.type
        }
        videoDeviceSpinner.adapter = videoDeviceArrayAdapter
        // Passing false selects without animation. The adapter and the selection are set before
        // the listener is attached.
        videoDeviceSpinner.setSelection(selectedDeviceIndex, false)
        videoDeviceSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes the videoDevices list captured above. map keeps that list's
                // order in the labels, so position 1 maps to videoDevices[1].
                val selectedVideoDevice = videoDevices[position]
                viewModel.setVideoDevice(selectedVideoDevice)
            }

            // With nothing selected, the view model keeps its current video device.
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Works like refreshVideoDeviceSelection, but with viewModel.audioDevices, selectedAudioDevice
     * and setAudioDevice.
     */
    private fun refreshAudioDeviceSelection() {
        val audioDevices = viewModel.audioDevices
        val audioDeviceTypeNames = audioDevices.map { it.type.displayName }
        val audioDeviceArrayAdapter = ArrayAdapter(
            requireContext(),
            R.layout.dyte_spinner_item,
            audioDeviceTypeNames
        )
        audioDeviceArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val selectedAudioDevice = viewModel.selectedAudioDevice
        // This gives -1 when no audio device has the selected type, including when
        // selectedAudioDevice is null.
        val selectedDeviceIndex = audioDevices.indexOfFirst { audioDevice ->
            audioDevice.type == selectedAudioDevice?.type
        }
        audioDeviceSpinner.adapter = audioDeviceArrayAdapter
        audioDeviceSpinner.setSelection(selectedDeviceIndex, false)
        audioDeviceSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The captured audioDevices list and the label list share the same order, so the
                // position picks the device whose label was tapped.
                val selectedAudioDevice = audioDevices[position]
                viewModel.setAudioDevice(selectedAudioDevice)
            }

            // With nothing selected, the view model keeps its current audio device.
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }
}
