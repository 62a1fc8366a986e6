/*
 * Renders a participant's name beside an audio indicator inside a horizontal LinearLayoutCompat.
 * Construction inflates the name text view and reads styled attributes for indicator position,
 * background, text color and maximum name length, then adds the indicator at the start or end.
 * activate stores the participant, connects the indicator for participants that are not screen
 * shares, and formats the name according to the participant type. refresh and setMaxLength
 * reformat the name from the stored participant. Detaching from the window drops that participant,
 * so later refreshes only update the indicator. applyDesignTokens restyles the background and text
 * color.
 */
package dyte.io.uikit.view.nametagview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import dyte.io.uikit.R
import dyte.io.uikit.token.DyteBorderRadiusToken
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.tokens
import dyte.io.uikit.utils.TextUtils
import dyte.io.uikit.utils.ViewUtils
import dyte.io.uikit.utils.displayDensity
import dyte.io.uikit.utils.dpToPx
import dyte.io.uikit.view.DyteParticipantAudioIndicator

import io.evbenor.core.feat.DyteMeetingParticipant
import io.evbenor.core.models.DyteScreenShareMeetingParticipant
import io.evbenor.core.models.DyteSelfParticipant
import dyte.io.uikit.utils.TextUtils.ellipsize

/**
 * Displays a participant's name as a name tag, together with an audio indicator.
 */
internal class DyteNameTagView : LinearLayoutCompat {

  companion object {
    /**
     * Default limit passed to ellipsize when no dyte_ntv_maxLength attribute is given.
     */
    private const val PARTICIPANT_NAME_DEFAULT_MAX_LENGTH = 20
    private const val AUDIO_VISUALIZER_DEFAULT_SIZE_IN_DP = 20f
    private const val DEFAULT_INTER_MARGIN_IN_DP = 4f
  }

  private lateinit var nameTextView: AppCompatTextView
  private lateinit var audioIndicator: DyteParticipantAudioIndicator
  private var participant: DyteMeetingParticipant? = null
  private var maxLength: Int = PARTICIPANT_NAME_DEFAULT_MAX_LENGTH
  /**
   * Only read in init, where it decides once where the indicator is inserted; nothing else reads
   * it afterwards.
   */
  @AudioVisualizerPosition
  private var audioVisualizerPosition = AudioVisualizerPosition.START

  constructor(context: Context) : super(context) {
    init(null, 0)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init(attrs, 0)
  }

  constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
  ) : super(context, attrs, defStyleAttr) {
    init(attrs, defStyleAttr)
  }

  private fun applyTextColor(textColor: Int) {
    nameTextView.setTextColor(textColor)
  }

  private fun applyTextColor(designTokens: DyteDesignTokens) {
    val textColor = designTokens.colors.text.onBackground.shade900
    applyTextColor(textColor)
  }

  /**
   * Creates a new indicator, 20dp square (for example 40px at density 2), and inserts it with a
   * 4dp gap on the side facing the name. For START it goes in at index 0 with an end margin; for
   * END it is appended with a start margin. For any other value the field is still assigned, but
   * the indicator is never added to the layout.
   */
  private fun addAudioVisualizerAtPosition(@AudioVisualizerPosition position: Int) {
    audioIndicator = DyteParticipantAudioIndicator(context)

    val sizeInPx = dpToPx(AUDIO_VISUALIZER_DEFAULT_SIZE_IN_DP, displayDensity).toInt()
    val layoutParams = LayoutParams(sizeInPx, sizeInPx)

    val marginInterPx = dpToPx(DEFAULT_INTER_MARGIN_IN_DP, displayDensity).toInt()
    when (position) {
      AudioVisualizerPosition.START -> {
        layoutParams.setMargins(0, 0, marginInterPx, 0)
        addView(audioIndicator, 0, layoutParams)
      }

      AudioVisualizerPosition.END -> {
        layoutParams.setMargins(marginInterPx, 0, 0, 0)
        addView(audioIndicator, layoutParams)
      }
    }
  }

  /**
   * Builds a rounded rectangle filled with the token background shade and assigns it as the view
   * background, replacing any existing one.
   */
  private fun applyBackground(designTokens: DyteDesignTokens) {
    GradientDrawable().apply {
      setColor(designTokens.colors.background.shade900)
      cornerRadius =
        designTokens.borderRadius.getRadius(DyteBorderRadiusToken.BorderRadiusSize.ONE, displayDensity)
    }.also {
      background = it
    }
  }

  private fun init(attrs: AttributeSet?, defStyle: Int) {
    // Inflation must come before findViewById. The indicator is added afterwards, so index 0 for
    // START places it ahead of the inflated content.
    inflate(context, R.layout.view_dyte_nametag, this)

    orientation = HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL

    nameTextView = findViewById(R.id.textview_dyte_nametag_name)

    // Load attributes
    val array = context.obtainStyledAttributes(
      attrs, R.styleable.DyteNameTagView, defStyle, 0
    )

    // The finally block recycles the TypedArray even if a read or the view creation throws.
    try {
      audioVisualizerPosition =
        array.getInt(
          R.styleable.DyteNameTagView_dyte_ntv_audioVisualizerPosition,
          AudioVisualizerPosition.START
        )

      // Token styling applies only when the layout leaves android:background or android:textColor
      // unset, so explicit XML values take precedence.
      if (!ViewUtils.isBackgroundAttributeSet(
          array,
          R.styleable.DyteNameTagView_android_background
        )
      ) {
        applyBackground(tokens)
      }

      if (!ViewUtils.isTextColorAttributeSet(
          array,
          R.styleable.DyteNameTagView_android_textColor
        )
      ) {
        applyTextColor(tokens)
      } else {
        val textColor =
          array.getColor(R.styleable.DyteNameTagView_android_textColor, Color.WHITE)
        applyTextColor(textColor)
      }
      maxLength =
        array.getInt(
          R.styleable.DyteNameTagView_dyte_ntv_maxLength,
          PARTICIPANT_NAME_DEFAULT_MAX_LENGTH
        )

      // Runs after the attributes are read, so the parsed position is the one used.
      addAudioVisualizerAtPosition(audioVisualizerPosition)
    } finally {
      array.recycle()
    }
  }

  private fun showAudioVisualizer(visible: Boolean) {
    audioIndicator.visibility = if (visible) View.VISIBLE else View.GONE
  }

  /**
   * Chooses the label by runtime type. Self and screen-share participants are formatted through
   * string resources, with the ellipsized name as the argument. Screen-share names use a limit 9
   * lower (the default 20 gives 11) and hide the indicator; all other participants show the
   * indicator and the ellipsized name alone.
   */
  private fun updateState(participant: DyteMeetingParticipant) {
    val name = when (participant) {
      is DyteSelfParticipant -> {
        showAudioVisualizer(true)
        context.getString(
          R.string.dytenametagview_self_participant_name,
          participant.name.ellipsize(maxLength)
        )
      }

      is DyteScreenShareMeetingParticipant -> {
        showAudioVisualizer(false)
        context.getString(
          R.string.dytenametagview_screenshare_participant_name,
          participant.name.ellipsize(maxLength - 9)
        )
      }

      else -> {
        showAudioVisualizer(true)
        participant.name.ellipsize(maxLength)
      }
    }

    nameTextView.text = name
  }

  /**
   * Activate the view with the participant info.
   */
  fun activate(participant: DyteMeetingParticipant) {
    // Kept so refresh and setMaxLength can reformat the name later.
    this.participant = participant

    // Screen Share participant does not have audio
    if (participant !is DyteScreenShareMeetingParticipant) {
      audioIndicator.activate(participant)
    }

    updateState(participant)
    refresh()
  }

  fun applyDesignTokens(designTokens: DyteDesignTokens) {
    applyBackground(designTokens)
    applyTextColor(designTokens)
  }

  override fun onDetachedFromWindow() {
    // Clearing this makes refresh and setMaxLength skip name updates until activate is called
    // again.
    participant = null
    super.onDetachedFromWindow()
  }

  /**
   * Refresh the display with the most recent data.
   */
  fun refresh() {
    participant?.let { updateState(it) }
    // Runs even when no participant is stored.
    audioIndicator.refresh()
  }

  /**
   * Set the maximum length of participant's name.
   */
  fun setMaxLength(length: Int) {
    // Zero or negative lengths are ignored, and the previous limit is kept.
    if (length <= 0) return
    this.maxLength = length
    participant?.let { updateState(it) }
  }
}
