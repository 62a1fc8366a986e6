/*
 * Builds the pre-join setup screen for a meeting. It inflates a layout, binds the self-preview
 * tile, mic and camera toggles, join button, name field or name label, and settings button, and
 * styles them from the shared design tokens. It then connects them to the meeting client held by
 * DyteUIKitBuilder. Four LiveData streams from DyteSetupViewModel control what is visible: blocked
 * audio or video hides a toggle, the settings state shows or hides the settings button, and the
 * setup state picks an editable name field or a read-only label. In onViewCreated, views are bound
 * and observers registered before tokens are applied, controls are activated and viewModel.start()
 * is called last.
 */
package dyte.io.uikit.screens.setup

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import dyte.io.uikit.DyteUIKitBuilder
import dyte.io.uikit.R
import dyte.io.uikit.tokens
import dyte.io.uikit.screens.settings.DyteSettingsBottomsheet
import dyte.io.uikit.screens.settings.DyteSettingsFragment
import dyte.io.uikit.states.AudioState
import dyte.io.uikit.states.VideoState
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.utils.ViewUtils
import dyte.io.uikit.view.DyteImageButton
import dyte.io.uikit.view.DyteInputField
import dyte.io.uikit.view.DyteJoinButton
import dyte.io.uikit.view.DyteLabel
import dyte.io.uikit.view.controlbarbuttons.DyteCameraToggleButton
import dyte.io.uikit.view.controlbarbuttons.DyteMicToggleButton
import dyte.io.uikit.view.participanttile.DyteParticipantTileView
import io.evbenor.core.DyteMobileClient
import dyte.io.uikit.utils.ViewUtils.getOrientation
import dyte.io.uikit.utils.ViewUtils.invisible
import dyte.io.uikit.utils.ViewUtils.setBackground
import dyte.io.uikit.utils.ViewUtils.visible

/**
 * Every view field is lateinit and assigned in onViewCreated, so reading one earlier throws
 * UninitializedPropertyAccessException.
 */
internal class DyteSetupFragment : Fragment() {
    private lateinit var selfParticipantTileView: DyteParticipantTileView
    private lateinit var micToggleButton: DyteMicToggleButton
    private lateinit var joinButton: DyteJoinButton
    private lateinit var nameAtom: DyteInputField
    private lateinit var selfNameDyteLabel: DyteLabel
    private lateinit var cameraToggleButton: DyteCameraToggleButton
    private lateinit var settingsButton: DyteImageButton
    private lateinit var viewModel: DyteSetupViewModel
    private lateinit var dataContainer: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_setup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so it outlives view recreation on rotation
        // while the views are looked up again.
        viewModel = ViewModelProvider(this).get(DyteSetupViewModel::class.java)
        selfParticipantTileView = view.findViewById(R.id.dyteparticipanttileview_setup_screen)
        // The rooView id is looked up again at 80 as dataContainer, which gets a flat background
        // colour at 101.
        view.findViewById<View>(R.id.rooView).let { rootView ->
            rootView.setBackground(tokens.borderRadius, tokens.colors.background.shade900)
        }

        view.findViewById<DyteLabel>(R.id.dyteLabelView).let { titleTextView ->
            titleTextView.setTextColor(tokens.colors.text.onBackground.shade600)
        }

        nameAtom = view.findViewById(R.id.textInputEditText)
        // Single-line mode with IME_ACTION_DONE makes the keyboard show a Done action instead of
        // inserting a newline.
        nameAtom.apply {
            maxLines = 1
            isSingleLine = true
            imeOptions = EditorInfo.IME_ACTION_DONE
        }
        nameAtom.setBackground(tokens.borderRadius, tokens.colors.background.shade900)
        cameraToggleButton = view.findViewById(R.id.dytecameratoggle_setup_screen)
        micToggleButton = view.findViewById(R.id.dytemictoggle_setup_screen)
        settingsButton = view.findViewById(R.id.settingsButton)
        dataContainer = view.findViewById(R.id.rooView)
        joinButton = view.findViewById(R.id.dytejoinbutton_setup_screen)
        selfNameDyteLabel = view.findViewById(R.id.dytelabelatom_setup_self_name)
        settingsButton.setOnClickListener {
            // Portrait opens a bottom sheet, and any other orientation value opens the full
            // settings fragment.
            val settings =
                if (requireContext().getOrientation() == Configuration.ORIENTATION_PORTRAIT)
                    DyteSettingsBottomsheet()
                else
                    DyteSettingsFragment()
            // Showing through childFragmentManager ties the settings screen to this fragment's
            // lifecycle, and its tag is "DyteSetupFragment".
            settings.show(childFragmentManager, DyteSetupFragment::class.java.simpleName)
            // When the settings screen is destroyed, the preview tile redraws the local video, and
            // every other lifecycle event is ignored.
            settings.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        selfParticipantTileView.refreshParticipantVideo()
                    }
                    else -> {
                        // No-op
                    }
                }
            })
        }
        dataContainer.setBackgroundColor(tokens.colors.background.shade1000)
        // Observing with viewLifecycleOwner drops these observers in onDestroyView, so a recreated
        // view does not stack duplicates.
        viewModel.audioStateLiveData.observe(viewLifecycleOwner) {
            when {
                // Only the blocked state changes the UI, hiding the mic toggle. Nothing in this
                // fragment makes it visible again.
                it == AudioState.AudioBlocked -> {
                    micToggleButton.visibility = View.GONE
                }
                it == AudioState.AudioDisabled -> {
                }
                it is AudioState.AudioEnabled -> {
                }
            }
        }
        viewModel.videoStateLiveData.observe(viewLifecycleOwner) {
            when {
                it == VideoState.VideoBlocked -> {
                    cameraToggleButton.visibility = View.GONE
                }
                it == VideoState.VideoDisabled -> {
                }
                it is VideoState.VideoEnabled -> {
                }
            }
        }
        viewModel.settingsStateLiveData.observe(viewLifecycleOwner) {
            when {
                it == DyteSetupViewModel.SettingsState.Enabled -> settingsButton.visible()
                it == DyteSetupViewModel.SettingsState.Disabled -> settingsButton.invisible()
            }
        }
        // A non-Setup state leaves both the name field and the name label in their layout
        // defaults.
        viewModel.setupStateLiveData.observe(viewLifecycleOwner) {
            when {
                it is DyteSetupViewModel.SetupState.Setup -> {
                    // canEditDisplayName decides between the editable field and the fixed 24sp
                    // label, and the other view is set to GONE.
                    if (it.canEditDisplayName) {
                        nameAtom.visibility = View.VISIBLE
                        selfNameDyteLabel.visibility = View.GONE
                        // The current name is set before the watcher is attached, so this first
                        // fill does not call setName.
                        nameAtom.setText(viewModel.self.name)
                        nameAtom.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                            }

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            }

                            override fun afterTextChanged(s: Editable?) {
                                // Each edit saves the full current text in the view model and then
                                // updates the name shown on the preview tile.
                                viewModel.setName(s.toString())
                                selfParticipantTileView.refreshParticipantName()
                            }
                        })
                    } else {
                        nameAtom.visibility = View.GONE
                        selfNameDyteLabel.visibility = View.VISIBLE
                        selfNameDyteLabel.text = viewModel.self.name
                        selfNameDyteLabel.textSize = 24f
                    }
                }
            }
        }
        // This must run after all the findViewById calls above, because it reads the lateinit view
        // fields.
        applyDesignTokens(tokens)
        activate(DyteUIKitBuilder.dyteUIKit.meeting)
        viewModel.start()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The settings button receives its component tokens first, and the explicit background and
     * icon tints set after that override them.
     */
    private fun applyDesignTokens(dyteDesignTokens: DyteDesignTokens) {
        selfParticipantTileView.applyDesignTokens(dyteDesignTokens)
        micToggleButton.applyDesignTokens(dyteDesignTokens)
        cameraToggleButton.applyDesignTokens(dyteDesignTokens)
        joinButton.applyDesignTokens(dyteDesignTokens)
        settingsButton.applyDesignTokens(dyteDesignTokens)
        settingsButton.backgroundTintList = ColorStateList.valueOf(tokens.colors.background.shade900)
        settingsButton.imageTintList = ColorStateList.valueOf(tokens.colors.text.onBackground.shade1000)
    }

    /**
     * The same meeting client is handed to all four controls. The preview tile gets only the local
     * user, and the join button also gets the name field.
     */
    private fun activate(meeting: DyteMobileClient) {
        selfParticipantTileView.activateForSelfPreview(meeting.localUser)
        joinButton.activate(meeting, nameAtom)
        micToggleButton.activate(meeting)
        cameraToggleButton.activate(meeting)
    }
}
