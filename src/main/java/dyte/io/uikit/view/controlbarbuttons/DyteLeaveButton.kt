package dyte.io.uikit.view.controlbarbuttons

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.view.View
import androidx.appcompat.graphics.drawable.StateListDrawableCompat
import androidx.core.graphics.ColorUtils
import dyte.io.uikit.R
import dyte.io.uikit.token.DyteBorderRadiusToken
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.utils.displayDensity
import dyte.io.uikit.view.DyteLeaveMeetingView
import io.evbenor.core.DyteMobileClient
import io.evbenor.core.models.DyteMeetingType

/**
 * DyteLeaveButton is a custom View that represents a "Leave" button in the control bar.
 *
 * @property meeting The [DyteMobileClient] instance for Dyte Meeting.
 * @constructor Creates a DyteLeaveButton with a Context
 * @constructor Creates a DyteLeaveButton with a Context and AttributeSet
 * @constructor Creates a DyteLeaveButton with a Context, AttributeSet, and default
 */
class DyteLeaveButton : DyteControlBarButton {

    /**
     * The [DyteMobileClient] instance for Dyte Meeting.
     */
    private lateinit var meeting : DyteMobileClient

    /**
     * Constructs a new DyteLeaveButton instance with the given context.
     * @param context The context of the view.
     */
    @JvmOverloads
    constructor(context: Context) : super(context)

    /**
     * Constructs a new DyteLeaveButton instance with the given context and attributes.
     * @param context The context of the view.
     * @param attrs The attributes of the view.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Constructs a new DyteLeaveButton instance with the given context, attributes, and default style.
     * @param context The context of the view.
     * @param attrs The attributes of the view.
     * @param defStyleAttr The default style attribute.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)


    override val defaultLabelResId = R.string.dyteleavebutton_label

    override val defaultIconResId = R.drawable.ic_leave_call_24

    /**
     * Updates the state of the button based on the current meeting.
     *
     * The button is disabled if the local user has not joined a room in a group call.
     */
    private fun updateState() {
        // The button is disabled only for group calls when the room is not yet joined. It is never
        // re-enabled here, so a later join needs another call that sets isEnabled.
        if (meeting.localUser.roomJoined.not()) {
            if (meeting.meta.meetingType == DyteMeetingType.GROUP_CALL) {
                isEnabled = false
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Clearing the listener drops its reference to meeting and context. activate must be
        // called again after reattaching for clicks to work.
        setOnClickListener(null)
        super.onDetachedFromWindow()
    }

    /**
     * Sets up the button with the given [DyteMobileClient] instance.
     *
     * @param meeting The [DyteMobileClient] instance for Dyte Meeting.
     */
    fun activate(meeting: DyteMobileClient) {
        // meeting is lateinit, so clicks or updateState before activate throw
        // UninitializedPropertyAccessException. The listener only becomes reachable here.
        this.meeting = meeting
        setOnClickListener(onClickListener)
        updateState()
    }

    /**
     * The onClickListener for the button that shows a [DyteLeaveMeetingView] when the button is clicked.
     */
    private val onClickListener = View.OnClickListener {
        // A new dialog view is created on every click, so repeated taps can show several.
        DyteLeaveMeetingView(context, meeting).show()
    }

    /**
     * Creates a custom background drawable with different states for enabled and disabled.
     *
     * @param designTokens The [DyteDesignTokens] to use for creating the drawable.
     *
     * @return A [Drawable] representing the custom background with states.
     */
    override fun createBackgroundDrawable(designTokens: DyteDesignTokens): Drawable {

        // There is no pressed entry, so pressing shows the danger color unchanged. The disabled
        // entry must come before the WILD_CARD default to ever match.
        val drawable = StateListDrawableCompat()

        val borderRadius = designTokens.borderRadius.getRadius(
            DyteBorderRadiusToken.BorderRadiusSize.ONE,
            displayDensity
        )

        // disabled state
        val disabledBackgroundDrawable = GradientDrawable().apply {
            setColor(
                ColorUtils.setAlphaComponent(
                    designTokens.colors.status.danger,
                    128
                )
            )
            cornerRadius = borderRadius
        }

        drawable.addState(
            intArrayOf(-android.R.attr.state_enabled),
            disabledBackgroundDrawable
        )


        // default state
        val defaultBackgroundDrawable = GradientDrawable().apply {
            setColor(designTokens.colors.status.danger)
            cornerRadius = borderRadius
        }

        drawable.addState(
            StateSet.WILD_CARD,
            defaultBackgroundDrawable
        )

        return drawable
    }

}
