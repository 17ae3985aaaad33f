/*
 * A horizontal, non-reversed linear layout manager that reports it cannot scroll vertically, so
 * lists only scroll sideways.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

internal class HorizontalOnlyLayoutManager(context: Context) :
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

    override fun canScrollVertically() = false
}
