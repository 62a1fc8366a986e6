/*
 * Adds spacingPx under each poll row except the last one.
 */
package dyte.io.uikit.screens.polls

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [spacingPx] below every poll but the last.
 */
class PollItemDecoration(private val spacingPx: Int) : RecyclerView.ItemDecoration() {
  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val position = parent.getChildAdapterPosition(view)
    // Views without an adapter position, such as ones being removed, get no offset; with 3 polls,
    // positions 0 and 1 get spacing and position 2 does not.
    if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
      outRect.bottom = spacingPx
    }
  }
}
