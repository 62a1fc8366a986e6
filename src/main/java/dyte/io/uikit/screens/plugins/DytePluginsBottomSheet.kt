/*
 * Shows the meeting's plugins in a bottom sheet that opens fully expanded, with either a list or a
 * no-plugins message. Once the view is built, a plugin events listener is registered and the list
 * is loaded. Each activation or deactivation event reloads the list from meeting.plugins, and the
 * listener is removed when the view is destroyed. Tapping a row's button toggles that plugin and
 * closes the sheet.
 */
package dyte.io.uikit.screens.plugins

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dyte.io.uikit.DyteUIKitBuilder
import dyte.io.uikit.R
import dyte.io.uikit.token.DyteBorderRadiusToken
import dyte.io.uikit.tokens
import dyte.io.uikit.utils.RVItemVerticalDecoration
import io.evbenor.core.DyteMobileClient
import io.evbenor.core.feat.DytePlugin
import io.evbenor.core.listeners.DytePluginEventsListener

class DytePluginsBottomSheet : BottomSheetDialogFragment() {
  /**
   * Resolved on first use, so DyteUIKitBuilder.dyteUIKit must already hold a meeting before the
   * view is created.
   */
  private val meeting: DyteMobileClient by lazy { DyteUIKitBuilder.dyteUIKit.meeting }

  private lateinit var noPluginsTextView: TextView
  private lateinit var pluginsRecyclerView: RecyclerView
  private lateinit var pluginListAdapter: PluginListAdapter

  /**
   * Only activation and deactivation trigger a reload; file requests and plugin messages change
   * nothing here.
   */
  private val pluginEventsListener = object : DytePluginEventsListener {
    override fun onPluginActivated(plugin: DytePlugin) {
      super.onPluginActivated(plugin)
      refreshList()
    }

    override fun onPluginDeactivated(plugin: DytePlugin) {
      super.onPluginDeactivated(plugin)
      refreshList()
    }

    override fun onPluginFileRequest(plugin: DytePlugin) {

    }

    override fun onPluginMessage(plugin: DytePlugin, eventName: String, data: Any?) {
      super.onPluginMessage(plugin, eventName, data)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The style must be set before the dialog is created, because DialogFragment reads it when it
    // builds the dialog.
    setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    super.onCreate(savedInstanceState)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    // Runs once the sheet is on screen; if the Material sheet container is not found, the default
    // sheet behavior is left unchanged.
    dialog.setOnShowListener {
      val bottomSheetDialog = dialog as BottomSheetDialog
      val bottomSheet =
        bottomSheetDialog
          .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
          ?: return@setOnShowListener

      val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
      sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
      // With collapsing skipped, dragging the expanded sheet down hides it rather than stopping at
      // a peek height.
      sheetBehavior.skipCollapsed = true
    }
    return dialog
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.bottom_sheet_plugins, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    (requireDialog() as BottomSheetDialog).dismissWithAnimation = true

    val drawable = GradientDrawable()
    drawable.setColor(tokens.colors.background.shade900)

    val radius = tokens.borderRadius.getRadius(DyteBorderRadiusToken.BorderRadiusSize.TWO, requireContext().resources.displayMetrics.density)
    // The eight values are x/y radius pairs for top-left, top-right, bottom-right and bottom-left,
    // so only the top two corners are rounded.
    drawable.cornerRadii = floatArrayOf(
      radius,
      radius,
      radius,
      radius,
      0f,
      0f,
      0f,
      0f,
    )

    view.findViewById<View>(R.id.clPluginsContainer).background = drawable

    setUpHeader(view)
    setUpChildViews(view)

    // Registered only after setUpChildViews, because any event calls refreshList, which reads the
    // lateinit views and the adapter.
    meeting.addPluginEventsListener(pluginEventsListener)

    refreshList()
  }

  override fun onDestroyView() {
    // Unregistering here stops plugin events from reaching views that belong to a destroyed view.
    meeting.removePluginEventsListener(pluginEventsListener)
    super.onDestroyView()
  }

  private fun setUpHeader(view: View) {
    view.findViewById<TextView>(R.id.header_text_view_title).text = "Plugins"
    view.findViewById<ImageView>(R.id.header_button_close)
      .setOnClickListener { dismiss() }
  }

  private fun setUpChildViews(view: View) {
    pluginsRecyclerView = view.findViewById(R.id.plugins_recycler_view)
    noPluginsTextView = view.findViewById(R.id.plugins_text_view_no_plugins)

    pluginListAdapter = PluginListAdapter { plugin ->
      if (plugin.isActive) {
        plugin.deactivate()
      } else {
        plugin.activate()
      }
      // The list is not updated here; any reload comes from the plugin event listener.
      dismiss()
    }

    pluginsRecyclerView.adapter = pluginListAdapter
    pluginsRecyclerView.addItemDecoration(RVItemVerticalDecoration(resources.getDimensionPixelSize(R.dimen.dyte_vertical_spacing_16)))
  }

  private fun refreshList() {
    val plugins = meeting.plugins.getAll()
    val showList = plugins.isNotEmpty()

    if (showList) {
      noPluginsTextView.visibility = View.GONE
      pluginsRecyclerView.visibility = View.VISIBLE

      // A fresh ArrayList gives ListAdapter a new list reference, since submitting the same
      // instance again is ignored and no diff would run.
      pluginListAdapter.submitList(ArrayList(plugins))
    } else {
      // When the list is empty, only visibility changes; the adapter keeps its last submitted
      // items behind the hidden list.
      noPluginsTextView.visibility = View.VISIBLE
      pluginsRecyclerView.visibility = View.GONE
    }
  }
}
