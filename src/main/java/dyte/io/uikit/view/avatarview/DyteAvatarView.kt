/*
 * Round avatar view. init inflates an image and an initials label, reads an optional background
 * colour and initials text size from XML, and paints an oval background. activate stores a
 * participant, and refresh shows their picture, loaded with Coil, or falls back to the initials
 * when the picture is null or blank. A background colour from XML wins over the brand colour in
 * every applyDesignTokens call. No listener is registered, so a changed name or picture shows only
 * after refresh is called again.
 */
package dyte.io.uikit.view.avatarview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import coil.load
import dyte.io.uikit.R
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.tokens
import dyte.io.uikit.utils.AttributeUtils.isValueColor
import dyte.io.uikit.utils.Utils
import io.evbenor.core.feat.DyteMeetingParticipant

/**
 * Round avatar: the participant's picture when there is one, otherwise the initials of the name.
 */
class DyteAvatarView : FrameLayout {
  private var participant: DyteMeetingParticipant? = null
  private lateinit var pictureImageView: ImageView
  private lateinit var initialsTextView: TextView
  /**
   * Set only when dyte_av_backgroundColor passes isValueColor; customBackgroundColor is read only
   * while this is true.
   */
  private var backgroundColorSet = false
  private var customBackgroundColor = 0

  constructor(context: Context) : super(context) {
    init(null, 0)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init(attrs, 0)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    init(attrs, defStyleAttr)
  }

  private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
    inflate(context, R.layout.view_dyte_avatar, this)
    pictureImageView = findViewById(R.id.imageview_dyte_avatar)
    initialsTextView = findViewById(R.id.textview_dyte_avatar_name_initials)
    val a = context.obtainStyledAttributes(attrs, R.styleable.DyteAvatarView, defStyleAttr, 0)
    try {
      if (a.isValueColor(R.styleable.DyteAvatarView_dyte_av_backgroundColor)) {
        backgroundColorSet = true
        // The 0 default is never returned here, because this branch runs only after the attribute
        // has passed isValueColor.
        customBackgroundColor = a.getColor(R.styleable.DyteAvatarView_dyte_av_backgroundColor, 0)
      }
      if (a.hasValue(R.styleable.DyteAvatarView_android_textSize)) {
        // getDimension returns pixels, hence COMPLEX_UNIT_PX; the label's current size is the
        // fallback.
        initialsTextView.setTextSize(
          TypedValue.COMPLEX_UNIT_PX,
          a.getDimension(R.styleable.DyteAvatarView_android_textSize, initialsTextView.textSize)
        )
      }
    } finally {
      a.recycle()
    }
    applyDesignTokens(tokens)
  }

  fun activate(participant: DyteMeetingParticipant) {
    this.participant = participant
    refresh()
  }

  fun refresh() {
    val participant = participant ?: return
    // The initials are computed on every refresh, whether or not a picture is shown.
    initialsTextView.text = Utils.getInitialsFromName(participant.name)
    val picture = participant.picture
    // A null, empty or whitespace-only picture counts as no picture; for example, "  " shows the
    // initials.
    if (picture.isNullOrBlank()) {
      pictureImageView.visibility = GONE
      initialsTextView.visibility = VISIBLE
    } else {
      pictureImageView.visibility = VISIBLE
      initialsTextView.visibility = GONE
      // Coil's load starts an asynchronous request that fills the image view once it completes.
      pictureImageView.load(picture)
    }
  }

  fun applyDesignTokens(designTokens: DyteDesignTokens) {
    // A new oval GradientDrawable is built on each call, so the round shape comes from this
    // background.
    background = GradientDrawable().apply {
      shape = GradientDrawable.OVAL
      // When XML gave a colour, every call keeps that colour; otherwise the fill is brand shade500
      // of the tokens passed in.
      setColor(if (backgroundColorSet) customBackgroundColor else designTokens.colors.brand.shade500)
    }
    initialsTextView.setTextColor(designTokens.colors.text.onBackground.shade1000)
  }
}
