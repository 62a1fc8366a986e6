/*
 * Groups static overloads named m, each forwarding its arguments to one Android platform method,
 * constructor or cast and returning the result unchanged. They share no state and need no call
 * order. Callers choose an overload by argument types alone.
 */
package androidx.core.graphics

import android.app.job.JobWorkItem
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.res.Configuration
import android.content.res.TypedArray
import android.media.session.MediaSession
import android.os.Bundle
import android.util.AttributeSet
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.ComponentDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout

object `ColorKt$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(
        layout: CoordinatorLayout,
        context: Context,
        styleable: IntArray,
        attrs: AttributeSet?,
        typedArray: TypedArray,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) {
        // Passes all six inputs to the layout's saveAttributeDataForStyleable without checking
        // them.
        layout.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, defStyleAttr, defStyleRes)
    }

    @JvmStatic
    fun m(obj: Any?): OnBackInvokedCallback? {
        // A null obj yields null, and a non-null object of another type throws ClassCastException.
        return obj as OnBackInvokedCallback?
    }

    @JvmStatic
    fun m(configuration: Configuration, colorMode: Int) {
        configuration.colorMode = colorMode
    }

    /**
     * Takes no arguments, does nothing and returns at once.
     */
    @JvmStatic
    fun m() {
    }

    @JvmStatic
    fun m(dialog: ComponentDialog): OnBackInvokedDispatcher {
        return dialog.getOnBackInvokedDispatcher()
    }

    @JvmStatic
    fun m(intent: Intent): JobWorkItem {
        return JobWorkItem(intent)
    }

    @JvmStatic
    fun m(context: Context, tag: String, extras: Bundle?): MediaSession {
        // A null extras is passed through as given.
        return MediaSession(context, tag, extras)
    }

    @JvmStatic
    fun m(context: Context, id: String): ShortcutInfo.Builder {
        return ShortcutInfo.Builder(context, id)
    }
}
