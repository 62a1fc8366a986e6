/*
 * Shows a bottom sheet where the user builds a poll from a question, a growing list of option rows
 * and two checkboxes for anonymous voting and hidden results. onViewCreated rounds the sheet's top
 * corners, wires the header, binds the lateinit views and their listeners, then applies design
 * tokens. The create button reads the question and every option row, rejects a blank question or
 * any blank option, passes the values to the meeting's polls.create and dismisses the sheet.
 * Option rows are inflated one at a time by the add button, and each row's own remove button takes
 * it out again.
 */
package dyte.io.uikit.screens.polls

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import dyte.io.uikit.DyteUIKitBuilder
import dyte.io.uikit.R
import dyte.io.uikit.tokens
import dyte.io.uikit.token.DyteBorderRadiusToken
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.utils.ViewUtils
import dyte.io.uikit.view.DyteCheckBox
import dyte.io.uikit.view.DyteInputField
import dyte.io.uikit.view.button.DyteButton
import dyte.io.uikit.utils.ViewUtils.setBackground

class DyteCreatePollBottomSheet : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so that the theme is in place when the dialog is
        // built later.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("PrivateResource")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The sheet's container can only be looked up once the dialog is showing, so the
            // expanded state is set in the show listener; skipCollapsed makes a downward drag hide
            // the sheet instead of stopping at a collapsed height.
            setOnShowListener { dialog ->
                val d = dialog as BottomSheetDialog

                val bottomSheet = d.findViewById<View>(
                    com.google.android.material.R.id.design_bottom_sheet
                ) as FrameLayout?

                // doesn't do anything if bottomSheet is null
                bottomSheet?.let {
                    val behaviour = BottomSheetBehavior.from(it)
                    behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                    behaviour.skipCollapsed = true
                    behaviour.peekHeight
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_sheet_create_poll, container, false)
    }

    /**
     * These are assigned in setUpChildViews, so reading them before onViewCreated has run throws.
     */
    private lateinit var pollQuestionInputField: DyteInputField
    private lateinit var addPollOptionButton: Button
    private lateinit var anonymousPollCheckBox: DyteCheckBox
    private lateinit var hideResultCheckBox: DyteCheckBox
    private lateinit var pollOptionsContainer: LinearLayout
    private lateinit var createPollButton: DyteButton

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireDialog() as BottomSheetDialog).apply {
            dismissWithAnimation = true
        }

        val drawable = GradientDrawable().apply {
            setColor(tokens.colors.background.shade900)
            // The token size is scaled by the screen density, so the radius comes out in pixels.
            val radius = tokens.borderRadius.getRadius(
                DyteBorderRadiusToken.BorderRadiusSize.TWO,
                requireContext().resources.displayMetrics.density
            )
            // cornerRadii takes x,y pairs for top-left, top-right, bottom-right and bottom-left;
            // the four radius values round only the top two corners, and the zeros keep the bottom
            // edge square.
            cornerRadii = floatArrayOf(
                radius,
                radius,
                radius,
                radius,
                0F,
                0F,
                0F,
                0F
            )
        }

        view.findViewById<View>(R.id.clCreateBottomsheet).apply {
            background = drawable
        }

        // setUpChildViews must come before applyDesignTokens, because the token step uses
        // createPollButton and pollOptionsContainer, which are still unassigned until then.
        setUpHeader(view)
        setUpChildViews(view)
        applyDesignTokens(tokens)
    }

    private fun setUpChildViews(view: View) {
        pollQuestionInputField = view.findViewById(R.id.create_poll_edit_text_question)
        pollOptionsContainer = view.findViewById(R.id.create_poll_options_container)
        anonymousPollCheckBox = view.findViewById(R.id.create_poll_checkbox_anonymous)
        hideResultCheckBox = view.findViewById(R.id.create_poll_checkbox_hide_result)
        createPollButton = view.findViewById(R.id.create_poll_button)
        addPollOptionButton = view.findViewById(R.id.create_poll_button_add_option)

        pollQuestionInputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // This clears the error set by the blank-question check as soon as the user edits
                // the field.
                pollQuestionInputField.setError(null)
            }
        })

        addPollOptionButton.setBackground(tokens.borderRadius, tokens.colors.background.shade700)

        addPollOptionButton.setTextColor(tokens.colors.text.onBackground.shade600)

        pollQuestionInputField.setBackground(tokens.borderRadius, tokens.colors.background.shade800)

        // Set onClick listeners
        createPollButton.setOnClickListener {
            onCreatePollButtonClicked()
        }
        addPollOptionButton.setOnClickListener {
            onAddPollOptionButtonClicked()
        }
    }

    /**
     * Checks run in order and stop at the first failure: question, then options. With options
     * ["Yes", " "], the second entry is blank, so a toast is shown and no poll is created. With no
     * option rows at all, the poll is still created.
     */
    private fun onCreatePollButtonClicked() {
        val question = pollQuestionInputField.text.toString()

        val options = getPollOptions()
        val isAnonymous = anonymousPollCheckBox.isChecked
        val hideResults = hideResultCheckBox.isChecked

        if (question.isBlank()) {
            Toast.makeText(requireContext(), "Question cannot be blank", Toast.LENGTH_LONG).show()
            pollQuestionInputField.setError("Please fill this field")
            return
        }

        // A blank option anywhere blocks creation, and an empty list passes this check.
        if (options.isNotEmpty() && options.count { it.isBlank() } > 0) {
            Toast.makeText(requireContext(), "Option cannot be blank", Toast.LENGTH_LONG).show()
            return
        }

        DyteUIKitBuilder.dyteUIKit.meeting.polls.create(
            question,
            options,
            isAnonymous,
            hideResults
        )

        // The sheet closes only after the create call has returned.
        dismiss()
    }

    /**
     * Reads the container's direct children in their on-screen order. An EditText child is read
     * directly, a LinearLayout row is read through its option edit text, and any other child is
     * skipped.
     */
    private fun getPollOptions(): List<String> {
        val options = mutableListOf<String>()
        for (i in 0 until pollOptionsContainer.childCount) {
            var currentChild = pollOptionsContainer.getChildAt(i)
            if (currentChild is EditText || currentChild is LinearLayout) {
                if (currentChild is LinearLayout) {
                    currentChild = currentChild.findViewById(R.id.create_poll_option_edit_text)
                }
                val option = (currentChild as EditText).text.toString()
                options.add(option)
            }
        }
        return options
    }

    private fun onAddPollOptionButtonClicked() {
        // Inflating with attachToRoot false applies the container's layout params, and the row is
        // then appended explicitly at the end.
        val optionRow = LayoutInflater.from(requireContext()).inflate(
            R.layout.item_create_poll_option,
            pollOptionsContainer, false
        )

        // Each listener captures its own row, so a remove button drops only the row it belongs to,
        // and that option disappears from the next getPollOptions read.
        optionRow.findViewById<View>(R.id.create_poll_option_button_remove).setOnClickListener {
            try {
                pollOptionsContainer.removeView(optionRow)
            } catch (exc: Exception) {
                // ignored
            }
        }

        val editText = optionRow.findViewById<DyteInputField>(R.id.create_poll_option_edit_text)

        // Each new row is styled here because setupTokenForOptions runs only once, from
        // onViewCreated, and so only covers children that exist at that point.
        editText.setBackground(tokens.borderRadius, tokens.colors.background.shade800)

        editText.setTextColor(tokens.colors.text.onBackground.shade1000)
        editText.setHintTextColor(tokens.colors.text.onBackground.shade1000)

        pollOptionsContainer.addView(optionRow)
    }

    private fun applyDesignTokens(designTokens: DyteDesignTokens) {
        createPollButton.applyDesignTokens(designTokens)
        setupTokenForOptions(designTokens)
    }

    private fun setupTokenForOptions(designTokens: DyteDesignTokens) {
        // Restyles only the direct children that are EditText; other children are left unchanged.
        for (i in 0 until pollOptionsContainer.childCount) {
            val currentChild = pollOptionsContainer.getChildAt(i)
            if (currentChild is EditText) {
                currentChild.setBackground(designTokens.borderRadius, tokens.colors.background.shade800)

                currentChild.setTextColor(designTokens.colors.text.onBackground.shade1000)
                currentChild.setHintTextColor(designTokens.colors.text.onBackground.shade1000)
            }
        }
    }

    private fun setUpHeader(view: View) {
        // Sets the shared header's title, and the close icon dismisses the sheet without creating
        // a poll.
        view.findViewById<TextView>(
            R.id.header_text_view_title
        ).setText("Create Poll")
        view.findViewById<ImageView>(
            R.id.header_button_close
        ).setOnClickListener {
            this.dismiss()
        }
    }
}
