/*
 * Defines the six integer anchors for the name tag. The IntDef with SOURCE retention lets lint
 * check annotated Int values against these constants, and the annotation itself is not kept in the
 * compiled classes.
 */
package dyte.io.uikit.view.participanttile

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

/**
 * Specifies where the Nametag will appear inside the participant tile.
 */
@IntDef(
    value = [
    NameTagPosition.TOP_LEFT, NameTagPosition.TOP_CENTER, NameTagPosition.TOP_RIGHT,
    NameTagPosition.BOTTOM_LEFT, NameTagPosition.BOTTOM_CENTER, NameTagPosition.BOTTOM_RIGHT
])
@Retention(AnnotationRetention.SOURCE)
annotation class NameTagPosition {
    companion object {
        const val TOP_LEFT = 0
        const val TOP_CENTER = 1
        const val TOP_RIGHT = 2
        const val BOTTOM_LEFT = 3
        const val BOTTOM_CENTER = 4
        const val BOTTOM_RIGHT = 5
    }
}
