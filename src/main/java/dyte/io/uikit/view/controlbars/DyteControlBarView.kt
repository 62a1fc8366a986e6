/*
 * A LinearLayoutCompat bar that accepts only control-bar buttons and Space views as children and
 * colours itself from design tokens. Every constructor runs init, which reads the styled
 * attributes and uses the token background only when the layout XML set no android:background.
 * Later calls to applyDesignTokens repaint the background and push the same tokens to each button
 * child, and subclasses may extend that behaviour.
 */
package dyte.io.uikit.view.controlbars

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.appcompat.widget.LinearLayoutCompat
import dyte.io.uikit.R
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.tokens
import dyte.io.uikit.utils.ViewUtils
import dyte.io.uikit.view.controlbarbuttons.DyteControlBarButton

open class DyteControlBarView : LinearLayoutCompat {
    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    // Only control bar buttons and spaces (or null) are passed on as children
    override fun addView(child: View?) {
        if (child == null || child is DyteControlBarButton || child is Space) {
            super.addView(child)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, 0)
    }

    /**
     * Each addView overload repeats the same filter, because inflation or callers may use any of
     * them. A rejected view is dropped without an error, so it never becomes a child.
     */
    override fun addView(child: View?, index: Int) {
        if (child == null || child is DyteControlBarButton || child is Space) {
            super.addView(child, index)
        }
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(attrs, defStyleAttr)
    }

    override fun addView(child: View?, width: Int, height: Int) {
        if (child == null || child is DyteControlBarButton || child is Space) {
            super.addView(child, width, height)
        }
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child == null || child is DyteControlBarButton || child is Space) {
            super.addView(child, index, params)
        }
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        if (child == null || child is DyteControlBarButton || child is Space) {
            super.addView(child, params)
        }
    }

    private fun applyBackground(designTokens: DyteDesignTokens) {
        // Only the shade900 tone of the background palette is used, for both the initial paint and
        // later token updates.
        setBackgroundColor(designTokens.colors.background.shade900)
    }

    private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.DyteControlBarView,
            defStyleAttr,
            0
        )
        try {
            // An android:background given in XML takes precedence over the token colour at
            // construction time.
            if (!ViewUtils.isBackgroundAttributeSet(a, R.styleable.DyteControlBarView_android_background)) {
                applyBackground(tokens)
            }
        } finally {
            // Recycling in finally returns the TypedArray even if the background check or
            // applyBackground throws.
            a.recycle()
        }
    }

    open fun applyDesignTokens(designTokens: DyteDesignTokens) {
        // Unlike init, this repaints from tokens even when an XML background was set.
        applyBackground(designTokens)
        applyDesignTokensToChildButtons(designTokens)
    }

    fun applyDesignTokensToChildButtons(designTokens: DyteDesignTokens) {
        for (i in 0 until this.childCount) {
            // Space children are skipped, and only button children receive the tokens.
            if (this.getChildAt(i) is DyteControlBarButton) {
                (getChildAt(i) as DyteControlBarButton).applyDesignTokens(designTokens)
            }
        }
    }
}
