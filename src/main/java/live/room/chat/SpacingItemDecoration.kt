/*
 * Adds equal spacing around list items without doubling the gaps between neighbours.
 */
package live.room.chat

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = spacing
        outRect.right = spacing
        outRect.bottom = spacing
        // Only the item at layout position 0 gets top spacing; every other item relies on the
        // bottom spacing of the item above it, so each gap is one spacing wide.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = spacing
        }
    }
}
