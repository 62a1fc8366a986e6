/*
 * Shows the meeting chat in a bottom sheet that opens fully expanded. refreshList draws the list
 * from meeting.chat.messages once when the view is made and again each time the chat listener
 * fires. Sending text, images or files goes straight to meeting.chat and never touches the list,
 * which changes only when the listener reports. The listener is added in onViewCreated and removed
 * in onDestroyView, so those two calls must stay paired.
 */
package dyte.io.uikit.screens.chat

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dyte.io.uikit.DyteUIKitBuilder
import dyte.io.uikit.R
import dyte.io.uikit.token.DyteBorderRadiusToken
import dyte.io.uikit.tokens
import dyte.io.uikit.utils.RVItemVerticalDecoration
import dyte.io.uikit.utils.ViewUtils.gone
import dyte.io.uikit.utils.ViewUtils.visible
import dyte.io.uikit.view.DyteImageButton
import dyte.io.uikit.view.DyteInputField
import io.evbenor.core.DyteMobileClient
import io.evbenor.core.feat.DyteChatMessage
import io.evbenor.core.listeners.DyteChatEventsListener

/**
 * Bottom sheet with the meeting chat: the messages so far, a field to send text, and options to
 * send an image or a file.
 */
class DyteChatBottomSheet : BottomSheetDialogFragment() {
  /**
   * Resolved from DyteUIKitBuilder on first use, not when the fragment is built; that first use is
   * in onViewCreated, so a meeting must be set by then.
   */
  private val meeting: DyteMobileClient by lazy { DyteUIKitBuilder.dyteUIKit.meeting }

  private lateinit var messagesRecyclerView: RecyclerView
  private lateinit var emptyView: TextView
  private lateinit var optionsView: View
  private lateinit var messageInputField: DyteInputField
  private lateinit var chatMessageListAdapter: ChatMessageListAdapter

  /**
   * The list the callback gives is ignored, because refreshList rereads the chat; view?.post moves
   * the redraw onto the view's thread and drops it when there is no view.
   */
  private val chatEventsListener = object : DyteChatEventsListener {
    override fun onChatUpdates(messages: List<DyteChatMessage>) {
      view?.post { refreshList() }
    }
  }

  /**
   * Registered as a field because the result API needs registration before the fragment starts; a
   * null uri, as when the picker is cancelled, sends nothing.
   */
  private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
    uri?.let { meeting.chat.sendImageMessage(it) }
  }

  private val pickFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
    uri?.let { meeting.chat.sendFileMessage(it) }
  }

  /**
   * setStyle must come before the dialog is built, which happens after onCreate, so the sheet
   * takes the theme.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    super.onCreate(savedInstanceState)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    // The sheet's frame exists only once the dialog is shown, so the state is set here; with
    // skipCollapsed, a downward drag hides the sheet instead of stopping half open.
    dialog.setOnShowListener {
      val bottomSheet = (dialog as BottomSheetDialog)
        .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        ?: return@setOnShowListener
      val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
      sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
      sheetBehavior.skipCollapsed = true
    }
    return dialog
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.bottom_sheet_chat, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val radius = tokens.borderRadius.getRadius(DyteBorderRadiusToken.BorderRadiusSize.TWO, resources.displayMetrics.density)
    view.findViewById<View>(R.id.clChatContainer).background = GradientDrawable().apply {
      setColor(tokens.colors.background.shade900)
      // Values go in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only the
      // top corners are rounded.
      cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
    }

    view.findViewById<TextView>(R.id.header_text_view_title).text = "Chat"
    view.findViewById<ImageView>(R.id.header_button_close).setOnClickListener { dismiss() }

    messagesRecyclerView = view.findViewById(R.id.chat_recycler_view)
    emptyView = view.findViewById(R.id.chat_empty_view)
    optionsView = view.findViewById(R.id.chat_options_view)
    messageInputField = view.findViewById(R.id.chat_edit_text_message)

    // Image taps open the image viewer; file taps hand the link to whatever app handles
    // ACTION_VIEW, and the first argument is ignored.
    chatMessageListAdapter = ChatMessageListAdapter(
      onImageClick = { link ->
        startActivity(DyteImageViewerActivity.getIntent(requireContext(), link))
      },
      onDownloadFileClick = { _, link ->
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
      }
    )
    // stackFromEnd fills the list from the bottom, so a short chat sits next to the input field.
    messagesRecyclerView.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
    messagesRecyclerView.adapter = chatMessageListAdapter
    messagesRecyclerView.addItemDecoration(RVItemVerticalDecoration(resources.getDimensionPixelSize(R.dimen.dyte_vertical_spacing_chat)))

    view.findViewById<DyteImageButton>(R.id.chat_dyteimagebutton_send).setOnClickListener {
      // Null text becomes empty, and isNotBlank drops whitespace-only input such as "  "; the
      // field is cleared only after a send.
      val text = messageInputField.text?.toString().orEmpty()
      if (text.isNotBlank()) {
        meeting.chat.sendTextMessage(text)
        messageInputField.setText("")
      }
    }
    view.findViewById<DyteImageButton>(R.id.chat_dyteimagebutton_options).setOnClickListener {
      // Toggles the options panel; picking either option hides it again before its picker opens.
      if (optionsView.visibility == View.VISIBLE) optionsView.gone() else optionsView.visible()
    }
    view.findViewById<View>(R.id.chat_option_send_image).setOnClickListener {
      optionsView.gone()
      pickImage.launch("image/*")
    }
    view.findViewById<View>(R.id.chat_option_send_file).setOnClickListener {
      optionsView.gone()
      pickFile.launch("*/*")
    }

    // The listener goes on before the first draw, so an update that lands in between still leads
    // to a refresh.
    meeting.addChatEventsListener(chatEventsListener)
    refreshList()
  }

  private fun refreshList() {
    val messages = meeting.chat.messages
    if (messages.isEmpty()) {
      emptyView.visible()
      messagesRecyclerView.gone()
    } else {
      emptyView.gone()
      messagesRecyclerView.visible()
      // A copy is passed, so the adapter gets a new list object even if the chat hands back the
      // same one; once the list is applied, the view scrolls to the last message, e.g. position 11
      // of 12.
      chatMessageListAdapter.submitList(ArrayList(messages)) {
        messagesRecyclerView.scrollToPosition(messages.size - 1)
      }
    }
  }

  override fun onDestroyView() {
    meeting.removeChatEventsListener(chatEventsListener)
    super.onDestroyView()
  }
}
