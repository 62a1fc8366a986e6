/*
 * Adds a top gap of spacingPx above every row of a RecyclerView except the first, so space appears
 * only between rows.
 */
package dyte.io.uikit.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [spacingPx] between the rows of a vertical list.
 */
class RVItemVerticalDecoration(private val spacingPx: Int) : RecyclerView.ItemDecoration() {
  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    // Position 0 gets no offset, and so does a view whose adapter position is NO_POSITION (-1).
    if (parent.getChildAdapterPosition(view) > 0) {
      outRect.top = spacingPx
    }
  }
}
