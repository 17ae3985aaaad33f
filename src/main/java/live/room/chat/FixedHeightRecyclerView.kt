/*
 * A RecyclerView whose measured height is capped at fixedHeight, which starts at
 * StringUtils2.dpToPx(182f).
 */
package live.room.chat

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.utils.StringUtils2

/**
 * A null context throws at construction because of the !! assertion.
 */
class FixedHeightRecyclerView(context: Context?) : RecyclerView(context!!) {
    var fixedHeight: Int = StringUtils2.dpToPx(182f)

    // Caps the height at fixedHeight when it is positive.
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val measuredHeight: Int
        if (fixedHeight > 0) {
            // AT_MOST lets shorter content measure below the cap, and the parent's height spec is
            // ignored in this branch.
            measuredHeight = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.AT_MOST)
        } else {
            measuredHeight = heightSpec
        }
        super.onMeasure(widthSpec, measuredHeight)
    }
}
