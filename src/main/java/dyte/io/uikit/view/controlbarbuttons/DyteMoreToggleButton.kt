/*
 * A control-bar button with a fixed "more" icon and label that holds the meeting given to activate
 * until it is detached from the window.
 */
package dyte.io.uikit.view.controlbarbuttons

import android.content.Context
import android.util.AttributeSet
import dyte.io.uikit.R
import io.evbenor.core.DyteMobileClient

class DyteMoreToggleButton : DyteControlBarButton {
    private var meeting: DyteMobileClient? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override val defaultIconResId = R.drawable.ic_more


    override val defaultLabelResId = R.string.dytemoretogglebutton_label

    fun activate(meeting: DyteMobileClient) {
        this.meeting = meeting
    }

    override fun onDetachedFromWindow() {
        // activate only stores the meeting, so clearing it here is all the cleanup on detach.
        meeting = null
        super.onDetachedFromWindow()
    }
}
