package dyte.io.uikit.view.controlbarbuttons

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.Space
import androidx.annotation.ColorInt
import androidx.appcompat.graphics.drawable.StateListDrawableCompat
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.use
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import dyte.io.uikit.R
import dyte.io.uikit.tokens
import dyte.io.uikit.token.DyteBorderRadiusToken
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.utils.ViewUtils
import dyte.io.uikit.utils.dpToPx
import dyte.io.uikit.utils.displayDensity

/**
 * DyteControlBarButton is a custom view that represents a button with an icon and an optional label.
 *
 * @constructor Creates a DyteControlBarButton with a Context
 * @constructor Creates a DyteControlBarButton with a Context and AttributeSet
 * @constructor Creates a DyteControlBarButton with a Context, AttributeSet, and default
 */
open class DyteControlBarButton : LinearLayoutCompat {
    /**
     * The space between the icon and the label, in pixels.
     */
    private var iconPadding: Float = 0f

    /**
     * The icon size in pixels.
     */
    private var iconSize: Int = 0

    /**
     * Whether the button is currently in the processing state.
     */
    private var processing : Boolean = false

    /**
     * Returns the variant of the button.
     * 0 lays out icon and label vertically, 1 lays them out horizontally.
     *
     * @return The variant of the button designs.
     */
    var variant = 0

    /**
     * Returns whether to show or hide label in the button.
     *
     * @return true if show label, otherwise false.
     */
    var showLabel = true

    /**
     * The AppCompatImageView that displays the button's icon.
     */
    lateinit var iconImageView: AppCompatImageView

    /**
     * The AppCompatTextView that displays the button's label.
     */
    lateinit var labelTextView: AppCompatTextView

    /**
     * The Space that displays the spacing between the icon and label.
     */
    lateinit var iconSpace: Space

    /**
     * Shown in place of the icon while setProcessingState(true) is active, and hidden otherwise.
     */
    lateinit var progressBar: ProgressBar


    /**
     * The default resource ID for the button's icon.
     * Could be overriden in child composites
     */
    open val defaultIconResId = 0

    /**
     * The default resource ID for the button's label.
     * Could be overriden in child composites
     */
    open val defaultLabelResId = 0

    /**
     * Constructs a new DyteControlBarButton instance with the given context.
     * @param context The context of the view.
     */
    @JvmOverloads
    constructor(context: Context) : super(context) {
        // With no attributes, every value falls back to the design tokens, the layout's text size,
        // the default resource IDs and the dimension resources.
        init(null, 0)
    }

    /**
     * Constructs a new DyteControlBarButton instance with the given context and attributes.
     * @param context The context of the view.
     * @param attrs The attributes of the view.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, 0)
    }

    /**
     * Constructs a new DyteControlBarButton instance with the given context, attributes, and default style.
     * @param context The context of the view.
     * @param attrs The attributes of the view.
     * @param defStyleAttr The default style attribute.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        init(attrs, defStyleAttr)
    }

    /**
     * Sizes are in dp and are converted with the display density when used.
     */
    companion object {
        private const val PRESSED_STATE_DEFAULT_STROKE_WIDTH_DP = 1f
        private const val DEFAULT_ICON_SPACING_DP_HORIZONTAL = 12f
        private const val DEFAULT_ICON_SPACING_DP_BUTTON = 2f
    }

    /**
     * Initializes the view. Called from the constructor.
     * @param attrs The attributes of the view.
     * @param defStyle The default style to apply to this view. If 0, no style will be applied (beyond
     *                 what is included in the theme). This may either be an attribute resource, whose
     *                 value will be retrieved from the current theme, or an explicit style resource.
     */
    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Inflating attaches the layout to this view, so the child lookups below must come after
        // it.
        View.inflate(context, R.layout.view_dyte_controlbar_button, this)
        isClickable = true

        // Find views from the root layout
        iconImageView = findViewById(R.id.imageview_dyte_controlbar_button_icon)
        labelTextView = findViewById(R.id.textview_dyte_controlbar_button_label)
        iconSpace = findViewById(R.id.space_dyte_controlbar_button_icon)
        progressBar = findViewById(R.id.progressbar_dyte_controlbar_button)

        // Typed array for attributes
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.DyteControlBarButton, defStyle, 0
        )

        // use recycles the typed array once the block ends, even if it throws, so every attribute
        // must be read inside it.
        a.use { attr ->
            // Apply default background if not set
            if (ViewUtils.isBackgroundAttributeSet(attr, R.styleable.DyteControlBarButton_android_background).not()) {
                // An explicit android:background in XML wins; otherwise the token background with
                // its pressed and disabled states is used.
                applyBackground(tokens)
            }

            // Apply text color from the attributes
            if (ViewUtils.isTextColorAttributeSet(attr, R.styleable.DyteControlBarButton_android_textColor)) {
                applyTextColor(
                    attr.getColor(
                        R.styleable.DyteControlBarButton_android_textColor,
                        Color.WHITE
                    )
                )
            } else {
                // With no android:textColor attribute, the token color is used rather than the
                // Color.WHITE fallback above.
                applyTextColor(tokens)
            }

            // Apply text size from the attributes or default to previously set text size
            val textSize = attr.getDimension(
                R.styleable.DyteControlBarButton_android_textSize,
                labelTextView.textSize
            )
            // getDimension returns pixels, so the size is set in PX units; setting it as sp would
            // scale it twice.
            labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

            // Apply icon drawable from the attributes or the default icon resource ID
            var iconDrawable = attr.getDrawable(R.styleable.DyteControlBarButton_dyte_cbb_icon)
            // This runs during the base constructor, before a subclass's field initializers. An
            // overridden defaultIconResId can still read as 0 here unless the override is
            // constant-folded. ContextCompat.getDrawable throws for ID 0, so the catch leaves the
            // icon empty instead of crashing.
            if (iconDrawable == null) {
                iconDrawable = try {
                    ContextCompat.getDrawable(context, defaultIconResId)
                } catch (e: Exception) {
                    null
                }
            }
            setIconDrawable(iconDrawable)

            // Apply text from the attributes or the default label resource ID
            val label = attr.getString(R.styleable.DyteControlBarButton_android_text)
                ?: try {
                    // Same as the icon: an ID of 0 throws Resources.NotFoundException, which
                    // becomes a null label.
                    resources.getString(defaultLabelResId)
                } catch (e: Exception) {
                    null
                }
            setText(label)
            variant = attr.getInt(
                R.styleable.DyteControlBarButton_dyte_cbb_variant,
                0
            )
            showLabel = attr.getBoolean(
                R.styleable.DyteControlBarButton_dyte_cbb_showText, true
            )
            // The default padding depends on variant, so variant must be read before this. For
            // example, variant 1 at density 2.0 gives 24px and variant 0 gives 4px.
            iconPadding = attr.getDimension(
                R.styleable.DyteControlBarButton_dyte_cbb_iconPadding,
                calculateDefaultIconPadding(variant)
            )
            iconSize = attr.getDimensionPixelSize(
                R.styleable.DyteControlBarButton_dyte_cbb_iconSize,
                resources.getDimensionPixelSize(R.dimen.dyte_size_controlbar_button_icon)
            )
        }

        // Order matters. applyVariant sets the orientation that applyIconPadding's width or height
        // choice assumes.
        if (showLabel) showLabel() else hideLabel()
        applyIconSize(iconSize)
        applyVariant(variant)
        applyIconPadding(iconPadding, variant)
    }


    private fun applyTextColor(@ColorInt color: Int) {
        labelTextView.setTextColor(color)
    }

    private fun applyTextColor(designTokens: DyteDesignTokens) {
        labelTextView.setTextColor(designTokens.colors.text.onBackground.shade1000)
    }

    private fun applyBackground(designTokens: DyteDesignTokens) {
        background = createBackgroundDrawable(designTokens)
    }

    private fun applyIconPadding(iconPadding: Float, variant: Int) {
        // Vertical variant spaces by height, horizontal variant by width
        iconSpace.layoutParams = when (variant) {
            // Replacing layoutParams resets any margins or weight the layout gave the space. A
            // zero cross dimension is harmless because the space draws nothing.
            0 -> LinearLayoutCompat.LayoutParams(0, iconPadding.toInt())
            // Variants other than 0 and 1 return early and keep the layout's own space size.
            1 -> LinearLayoutCompat.LayoutParams(iconPadding.toInt(), 0)
            else -> return
        }
    }

    /**
     * Show label in the button.
     */
    private fun showLabel() {
        labelTextView.visibility = View.VISIBLE
        iconSpace.visibility = View.VISIBLE
    }

    /**
     * Hide label in the button.
     */
    private fun hideLabel() {
        labelTextView.visibility = View.GONE
        // GONE also removes the spacer so no gap is left; the icon stays centered alone.
        iconSpace.visibility = View.GONE
    }

    /**
     * Calculates the default icon spacing for a button control.
     *
     * @param variant The variant of the button.
     * @return The default icon spacing in pixels based on the specified variant.
     */
    private fun calculateDefaultIconPadding(variant: Int): Float {
        // Calculate the padding for the icon based on the variant
        return when (variant) {
            // Any variant other than 1, including unknown values, uses the compact button spacing.
            1 -> dpToPx(DEFAULT_ICON_SPACING_DP_HORIZONTAL,
                displayDensity
            )

            else -> dpToPx(DEFAULT_ICON_SPACING_DP_BUTTON, displayDensity)
        }
    }

    /**
     * Applies the specified variant to the view.
     *
     * @param variant the variant to apply (0 for vertical, 1 for horizontal layout);
     *                other values leave the view unchanged
     */
    private fun applyVariant(variant: Int) {
        when (variant) {
            0 -> {
                orientation = LinearLayoutCompat.VERTICAL
                // CENTER stacks the icon over the label in the middle of the button. The
                // horizontal variant only centers vertically, so content starts at the leading
                // edge.
                gravity = Gravity.CENTER
            }

            1 -> {
                orientation = LinearLayoutCompat.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }

            else -> {}
        }
    }


    /**
     * Applies the specified size to the icon image view.
     * @param size size in pixles
     */
    private fun applyIconSize(size: Int) {
        // Requires the icon's layout params to be LinearLayoutCompat.LayoutParams; anything else
        // makes the cast throw.
        iconImageView.updateLayoutParams<LinearLayoutCompat.LayoutParams> {
            width = size
            height = size
        }

    }


    /**
     * Sets the drawable to use as the control bar button's icon.
     *
     * @param iconDrawable The drawable to use as the icon.
     */
    fun setIconDrawable(iconDrawable: Drawable?) {
        iconImageView.setImageDrawable(iconDrawable)
    }


    /**
     * Sets the tint color to use for the control bar button's icon.
     *
     * @param color The tint color to use for the icon.
     */
    fun setIconTint(@ColorInt color: Int) {
        // The tint replaces any earlier one and applies in every state.
        iconImageView.imageTintList = ColorStateList.valueOf(color)
    }

    /**
     * Set the text to be displayed as label for the control bar button.
     *
     * @param text The text to be displayed as the label.
     */
    fun setText(text: String?) {
        labelTextView.text = text
    }

    /**
     * Set button to display in a processing state.
     *
     * @param isProcessing a boolean indicating whether to show or hide a progress bar
     *
     * When [isProcessing] is `true`, the control bar button's icon is hidden and a progress bar is
     * displayed instead. Clicking on the button is disabled. When [isProcessing] is `false`, the
     * control bar button's icon is shown and the progress bar is hidden. Clicking on the button
     * is enabled.
     */
    fun setProcessingState(isProcessing: Boolean) {
        if (isProcessing) {
            iconImageView.isVisible = false
            progressBar.isVisible = true
            // Only clickability changes; isEnabled is untouched, so the disabled background does
            // not appear while processing.
            isClickable = false
        } else {
            iconImageView.isVisible = true
            progressBar.isVisible = false
            isClickable = true
        }
        // processing is only recorded here and has no effect on layout.
        processing = isProcessing
    }

    /**
     * Apply the design tokens to the button background, text color and progress bar tint.
     *
     * @param designTokens The design tokens to apply. If tokens are not provided, uses the tokens
     * returned by [getTokens].
     */
    fun applyDesignTokens(designTokens: DyteDesignTokens = tokens) {
        applyBackground(designTokens)
        applyTextColor(designTokens)
        // The progress bar tint is set only here, not at construction, so it keeps the layout's
        // tint until this is called.
        progressBar.indeterminateTintList = ColorStateList.valueOf(
            designTokens.colors.text.onBackground.shade1000
        )
    }

    /**
     * Creates a custom background drawable with different states for pressed, disabled, and default.
     *
     * @param designTokens The [DyteDesignTokens] to use for creating the drawable.
     *
     * @return A [Drawable] representing the custom background with states.
     */
    open fun createBackgroundDrawable(designTokens: DyteDesignTokens): Drawable {

        // A StateListDrawable picks the first matching entry. Pressed is checked before disabled,
        // and the WILD_CARD default must come last or it would shadow the rest.
        val drawable = StateListDrawableCompat()

        val borderRadius = designTokens.borderRadius.getRadius(
            DyteBorderRadiusToken.BorderRadiusSize.ONE,
            displayDensity
        )

        // pressed state
        val pressedBackgroundDrawable = GradientDrawable().apply {
            // A 1dp stroke in the brand color marks the pressed state; at density 3.0 that is 3px,
            // and fractions are truncated by toInt.
            val strokeWidth = dpToPx(PRESSED_STATE_DEFAULT_STROKE_WIDTH_DP, displayDensity)
            setStroke(strokeWidth.toInt(), designTokens.colors.brand.shade500)
            setColor(designTokens.colors.background.shade900)
            cornerRadius = borderRadius
        }

        drawable.addState(
            intArrayOf(android.R.attr.state_pressed),
            pressedBackgroundDrawable
        )

        // disabled state
        val disabledBackgroundDrawable = GradientDrawable().apply {
            // An alpha of 128 out of 255 draws the disabled background at about half opacity.
            setColor(
                ColorUtils.setAlphaComponent(
                    designTokens.colors.background.shade900,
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
            setColor(designTokens.colors.background.shade900)
            cornerRadius = borderRadius
        }

        drawable.addState(
            StateSet.WILD_CARD,
            defaultBackgroundDrawable
        )

        return drawable
    }

}
