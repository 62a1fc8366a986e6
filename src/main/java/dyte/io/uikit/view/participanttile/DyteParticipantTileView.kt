/*
 * Shows one meeting participant in a card, either as a live video view or as an avatar, with a
 * name tag placed at one of six anchors. Binding goes through activate or activateForSelfPreview.
 * Each of these registers a video update listener. Every video change, like
 * refreshParticipantVideo, goes to updateState, which picks a VideoView or falls back to the
 * avatar. showParticipantVideoView swaps the VideoView kept at child index 0, so it draws beneath
 * the inflated avatar and name tag. Background and radius come from XML at construction and can be
 * replaced later by design tokens. onDetachedFromWindow unbinds the participant and removes the
 * video view.
 */
package dyte.io.uikit.view.participanttile

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.cardview.widget.CardView

import dyte.io.uikit.R
import dyte.io.uikit.tokens
import dyte.io.uikit.token.DyteBorderRadiusToken
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.utils.AttributeUtils
import dyte.io.uikit.utils.dpToPx
import dyte.io.uikit.utils.displayDensity
import dyte.io.uikit.view.avatarview.DyteAvatarView
import dyte.io.uikit.view.nametagview.DyteNameTagView

import io.evbenor.core.VideoView
import io.evbenor.core.listeners.DyteParticipantUpdateListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.models.DyteSelfParticipant
import dyte.io.uikit.utils.AttributeUtils.isColor
import dyte.io.uikit.utils.AttributeUtils.isDimension

class DyteParticipantTileView : CardView {

    /**
     * Ignores isEnabled and re-reads the bound participant through updateState, so it does nothing
     * once participant is null.
     */
    private val participantVideoUpdateListener = object : DyteParticipantUpdateListener {
        override fun onVideoUpdate(isEnabled: Boolean) {
            participant?.run { updateState(this) }
        }
    }

    private lateinit var avatarView: DyteAvatarView
    private lateinit var nameTagView: DyteNameTagView

    /**
     * Set once from XML in init and reused by onLayout to recompute the truncation margins
     * whenever the tile's bounds change.
     */
    @NameTagPosition
    private var nameTagPosition = NameTagPosition.BOTTOM_LEFT
    /**
     * Null before the first activate call and again after detach.
     */
    private var participant: DyteJoinedMeetingParticipant? = null

    /**
     * Specifies whether to use `selfPreview` (local `videoView`) when applying the `self`
     * participant.
     */
    private var selfPreview = false

    private fun hideAvatarView() {
        avatarView.visibility = GONE
    }

    /**
     * The view stays attached, so showParticipantVideoView can find the same child again and only
     * make it visible and resume rendering.
     */
    private fun hideParticipantVideoView() {
        participantVideoView?.stopVideoRender()
        participantVideoView?.visibility = GONE
    }

    /**
     * Inflating must come first so that findViewById can resolve the lateinit children before
     * setNameTagPosition reads nameTagView's layout params.
     */
    private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        inflate(context, R.layout.view_dyte_participant_tile, this)
        elevation = 0f

        avatarView = findViewById(R.id.dyteavatarview_dyte_participant_tile)
        nameTagView = findViewById(R.id.dytenametagview_dyte_participant_tile)

        // Load attributes
        val attributeArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.DyteParticipantTileView,
            defStyleAttr,
            0
        )

        // Recycling in finally returns the TypedArray even if reading an attribute throws.
        try {
            // An integer outside 0..5 matches no branch in setNameTagPosition, so the inflated
            // layout's gravity and margins stay as they are.
            nameTagPosition =
                attributeArray.getInt(
                    R.styleable.DyteParticipantTileView_dyte_ptv_nameTagPosition,
                    NameTagPosition.BOTTOM_LEFT
                )

            // The XML colour is used only when the attribute resolves to a colour value; otherwise
            // the shared tokens' videoBackground applies.
            if (attributeArray.isCardBackgroundColorSet) {
                applyBackgroundColor(attributeArray.getColor(
                    R.styleable.DyteParticipantTileView_cardBackgroundColor,
                    Color.WHITE
                ))
            } else {
                applyBackgroundColor(tokens)
            }

            // The fallback passed to getDimension is DEFAULT_CORNER_RADIUS dp converted to pixels
            // for this display.
            if (attributeArray.isCardCornerRadiusSet) {
                applyBorderRadius(
                    attributeArray.getDimension(
                        R.styleable.DyteParticipantTileView_cardCornerRadius,
                        dpToPx(
                            DEFAULT_CORNER_RADIUS, displayDensity
                        )
                    )
                )
            } else {
                applyBorderRadius(tokens)
            }

            setNameTagPosition(nameTagPosition)
        } finally {
            attributeArray.recycle()
        }
    }

    /**
     * Margins go only on the edges the tag is anchored to; for example, BOTTOM_LEFT gets the
     * horizontal margin on the left and the vertical margin at the bottom, while the centre
     * positions get only the vertical margin.
     */
    private fun setNameTagPosition(nameTagPosition: Int) {
        val nameTagLayoutParams = nameTagView.layoutParams as FrameLayout.LayoutParams
        val dyteNameTagVerticalMarginInParticipantTile: Int = resources.getDimensionPixelSize(R.dimen.dyte_nametag_vertical_margin_in_participanttile)
        val dyteNameTagHorizontalMarginInParticipantTile: Int = resources.getDimensionPixelSize(R.dimen.dyte_nametag_horizontal_margin_in_participanttile)

        when (nameTagPosition) {
            NameTagPosition.TOP_LEFT -> {
                nameTagLayoutParams.setMargins(dyteNameTagHorizontalMarginInParticipantTile, dyteNameTagVerticalMarginInParticipantTile, 0, 0)
                nameTagLayoutParams.gravity = Gravity.TOP or Gravity.START
            }
            NameTagPosition.TOP_CENTER -> {
                nameTagLayoutParams.setMargins(0, dyteNameTagVerticalMarginInParticipantTile, 0, 0)
                nameTagLayoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            }
            NameTagPosition.TOP_RIGHT -> {
                nameTagLayoutParams.setMargins(0, dyteNameTagVerticalMarginInParticipantTile, dyteNameTagHorizontalMarginInParticipantTile, 0)
                nameTagLayoutParams.gravity = Gravity.TOP or Gravity.END
            }
            NameTagPosition.BOTTOM_LEFT -> {
                nameTagLayoutParams.setMargins(dyteNameTagHorizontalMarginInParticipantTile, 0, 0, dyteNameTagVerticalMarginInParticipantTile)
                nameTagLayoutParams.gravity = Gravity.BOTTOM or Gravity.START
            }
            NameTagPosition.BOTTOM_CENTER -> {
                nameTagLayoutParams.setMargins(0, 0, 0, dyteNameTagVerticalMarginInParticipantTile)
                nameTagLayoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            }
            NameTagPosition.BOTTOM_RIGHT -> {
                nameTagLayoutParams.setMargins(0, 0, dyteNameTagHorizontalMarginInParticipantTile, dyteNameTagVerticalMarginInParticipantTile)
                nameTagLayoutParams.gravity = Gravity.BOTTOM or Gravity.END
            }
        }

        // Assigning the params back makes the changed margins and gravity take effect.
        nameTagView.layoutParams = nameTagLayoutParams
    }

    /**
     * Special logic for making NameTagView truncate properly
     */
    private fun setNameTagConstrainedWidth(participantTileWidth: Int, nameTagPosition: Int) {
        // Caps the tag at 60% of the tile width by enlarging the margin on the free side. For a
        // 1000 px tile, constrainedWidth is 600. For BOTTOM_LEFT with leftMargin 16, rightMargin
        // becomes 1000 - 600 - 16 = 384. For the centre positions, each side gets (1000 - 600) / 2
        // = 200.
        val constrainedWidth = (participantTileWidth * 0.60).toInt()

        val layoutParams = (nameTagView.layoutParams as FrameLayout.LayoutParams)

        when (nameTagPosition) {
            NameTagPosition.TOP_LEFT -> {
                layoutParams.rightMargin = participantTileWidth - constrainedWidth - layoutParams.leftMargin
            }
            NameTagPosition.TOP_CENTER -> {
                layoutParams.leftMargin = (participantTileWidth - constrainedWidth) / 2
                layoutParams.rightMargin = (participantTileWidth - constrainedWidth) / 2
            }
            NameTagPosition.TOP_RIGHT -> {
                layoutParams.leftMargin = (participantTileWidth - constrainedWidth - layoutParams.rightMargin)
            }
            NameTagPosition.BOTTOM_LEFT -> {
                layoutParams.rightMargin = participantTileWidth - constrainedWidth - layoutParams.leftMargin
            }
            NameTagPosition.BOTTOM_CENTER -> {
                layoutParams.leftMargin = (participantTileWidth - constrainedWidth) / 2
                layoutParams.rightMargin = (participantTileWidth - constrainedWidth) / 2
            }
            NameTagPosition.BOTTOM_RIGHT -> {
                layoutParams.leftMargin = (participantTileWidth - constrainedWidth - layoutParams.rightMargin)
            }
        }

        // This runs from onLayout, so reassigning the params asks for another layout pass with the
        // new margins.
        nameTagView.layoutParams = layoutParams
    }

    private fun showAvatarView() {
        avatarView.visibility = VISIBLE
    }

    /**
     * The VideoView most recently added as a child. It may since have been taken by another
     * parent, which is why showParticipantVideoView checks indexOfChild.
     */
    private var participantVideoView: VideoView? = null

    /**
     * There are three cases for the previous view. If it is no longer a child (index -1), it is
     * stopped and removed. If it is the same view and still a child, it is only made visible and
     * rendered again, then the method returns. If it is a different child, it is stopped and
     * removed by index before the new view is added.
     */
    private fun showParticipantVideoView(videoView: VideoView) {
        val previousVideoView = participantVideoView
        if (previousVideoView != null) {
            val viewIndex = indexOfChild(previousVideoView)

            if (viewIndex == -1) {
                previousVideoView.stopVideoRender()
                removeView(previousVideoView)
            } else {
                if (previousVideoView == videoView) {
                    previousVideoView.visibility = VISIBLE
                    previousVideoView.renderVideo()
                    return
                } else {
                    previousVideoView.stopVideoRender()
                    removeViewAt(viewIndex)
                }
            }
        }

        participantVideoView = addParticipantVideoView(videoView)

        videoView.renderVideo()
    }

    /**
     * The view is first detached from any current parent, because a View can have only one parent.
     * Adding at index 0 puts it behind the avatar and name tag. The overlay flag is read only
     * here, so setZOrderMediaOverlay affects only views added after it is called.
     */
    private fun addParticipantVideoView(videoView: VideoView): VideoView {
        (videoView.parent as? ViewGroup)?.removeView(videoView)

        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        if (zOrderMediaOverlay) {
            videoView.videoRenderer?.setZOrderMediaOverlay(true)
        }

        videoView.layoutParams = layoutParams
        addView(videoView, 0)
        return videoView
    }

    /**
     * All constructors funnel into init. Only the three-argument form passes a non-zero default
     * style attribute.
     */
    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs, defStyle)
    }

    /**
     * Self preview is used only when selfPreview is set and the participant is the self
     * participant. If video is enabled but no view is available, control falls through to showing
     * the avatar. If video is disabled, the video view is stopped and hidden before the avatar is
     * shown.
     */
    private fun updateState(participant: DyteJoinedMeetingParticipant) {
        if (participant.videoEnabled) {
            val videoView = if (selfPreview && participant is DyteSelfParticipant) participant.getSelfPreview() else participant.videoView

            if (videoView != null) {
                hideAvatarView()
                showParticipantVideoView(videoView)
                return
            }
        } else {
            hideParticipantVideoView()
        }
        showAvatarView()
    }

    /**
     * selfPreview is reset here, so a tile that was used for self preview shows the participant's
     * normal videoView after rebinding.
     */
    fun activate(participant: DyteJoinedMeetingParticipant) {
        // Removing first keeps the listener from being registered twice when the same participant
        // is bound again. The listener is also removed from a different participant that was bound
        // before.
        this.participant?.removeParticipantUpdateListener(participantVideoUpdateListener)
        participant.removeParticipantUpdateListener(participantVideoUpdateListener)
        selfPreview = false

        this.participant = participant
        participant.addParticipantUpdateListener(participantVideoUpdateListener)

        avatarView.activate(participant)
        nameTagView.activate(participant)

        updateState(participant)
    }

    /**
     * Sets selfPreview so that updateState takes the view from getSelfPreview instead of
     * videoView. Only this participant's listener is removed before it is added again.
     */
    fun activateForSelfPreview(participant: DyteSelfParticipant) {
        participant.removeParticipantUpdateListener(participantVideoUpdateListener)
        selfPreview = true

        this.participant = participant
        participant.addParticipantUpdateListener(participantVideoUpdateListener)

        avatarView.activate(participant)
        nameTagView.activate(participant)

        updateState(participant)
    }

    /**
     * Replaces the colour and radius that init took from XML, and forwards the same tokens to the
     * avatar and name tag.
     */
    fun applyDesignTokens(designTokens: DyteDesignTokens) {
        avatarView.applyDesignTokens(designTokens)
        nameTagView.applyDesignTokens(designTokens)

        applyBorderRadius(designTokens)
        applyBackgroundColor(designTokens)
    }

    private fun applyBorderRadius(@Px value: Float) {
        radius = value
    }

    /**
     * Uses size TWO of the token radius, scaled by the display density to pixels.
     */
    private fun applyBorderRadius(designTokens: DyteDesignTokens) {
        applyBorderRadius(
            designTokens.borderRadius.getRadius(
                DyteBorderRadiusToken.BorderRadiusSize.TWO,
                displayDensity
            )
        )
    }

    private fun applyBackgroundColor(@ColorInt color: Int) {
        setCardBackgroundColor(color)
    }

    private fun applyBackgroundColor(designTokens: DyteDesignTokens) {
        applyBackgroundColor(designTokens.colors.videoBackground)
    }

    /**
     * The tile is left unbound, with no video child. Showing it again after reattachment needs a
     * new activate call.
     */
    override fun onDetachedFromWindow() {
        participant?.removeParticipantUpdateListener(participantVideoUpdateListener)
        this.participant = null

        participantVideoView?.run {
            stopVideoRender()
            this@DyteParticipantTileView.removeView(this)
        }
        this.participantVideoView = null

        super.onDetachedFromWindow()
    }

    /**
     * Truncation margins depend on the measured width, so they are recomputed only when the bounds
     * actually change.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (changed) {
            setNameTagConstrainedWidth(width, nameTagPosition)
        }
    }

    fun refreshParticipantName() {
        nameTagView.refresh()
        avatarView.refresh()
    }

    /**
     * One-way flag. It is read only when a video view is added.
     */
    private var zOrderMediaOverlay = false

    /**
     * Re-evaluates video versus avatar for the bound participant and does nothing if none is
     * bound.
     */
    fun refreshParticipantVideo() {
        participant?.run { updateState(this) }
    }

    fun setZOrderMediaOverlay() {
        zOrderMediaOverlay = true
    }

    companion object {
        private const val DEFAULT_CORNER_RADIUS = 6f

        /**
         * True only when the attribute has a value and that value is a dimension; any other
         * resolved type counts as unset.
         */
        private val TypedArray.isCardCornerRadiusSet: Boolean
            get() = TypedValue().let {
                if (getValue(R.styleable.DyteParticipantTileView_cardCornerRadius, it)) {
                    it.isDimension
                } else {
                    false
                }
            }

        /**
         * True only when the attribute has a value that is a colour; otherwise init falls back to
         * the tokens' background.
         */
        private val TypedArray.isCardBackgroundColorSet: Boolean
            get() = TypedValue().let {
                if (getValue(R.styleable.DyteParticipantTileView_cardBackgroundColor, it)) {
                    it.isColor
                } else {
                    false
                }
            }
    }
}
