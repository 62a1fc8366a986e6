/*
 * Shows the settings screen inside a bottom sheet: a top bar with rounded top corners, a title and
 * a close button, and DyteSettingsFragment placed as a child in the content container.
 */
package dyte.io.uikit.screens.settings

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dyte.io.uikit.R
import dyte.io.uikit.token.DyteBorderRadiusToken
import dyte.io.uikit.tokens

/**
 * Portrait form of the settings: a bottom sheet that holds the settings screen under its header.
 */
class DyteSettingsBottomsheet : BottomSheetDialogFragment() {

  /**
   * The style is set before super.onCreate, so the dialog built afterwards takes the sheet theme.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_settings, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val radius = tokens.borderRadius.getRadius(DyteBorderRadiusToken.BorderRadiusSize.TWO, resources.displayMetrics.density)
    view.findViewById<View>(R.id.rlTopBar).background = GradientDrawable().apply {
      setColor(tokens.colors.background.shade1000)
      // Only the first four values, the top-left and top-right pairs, are rounded, so the bar
      // meets the content square below.
      cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
    }
    view.findViewById<TextView>(R.id.header_text_view_title).apply {
      text = "Settings"
      setTextColor(tokens.colors.text.onBackground.shade1000)
    }
    view.findViewById<ImageView>(R.id.header_button_close).setOnClickListener { dismiss() }
    // On recreation, the child fragment manager restores the settings fragment by itself, so
    // adding it again would stack a second copy.
    if (savedInstanceState == null) {
      // Added into the sheet's container, the settings fragment shows inline rather than as its
      // own dialog.
      childFragmentManager.beginTransaction()
        .replace(R.id.rlCustomRenderer, DyteSettingsFragment())
        .commit()
    }
  }
}
