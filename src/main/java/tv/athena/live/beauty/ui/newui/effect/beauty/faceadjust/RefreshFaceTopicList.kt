/*
 * After a one-second wait, forces the face topic list to redraw: it notifies the adapter of a full
 * data change, requests a new layout, restores the saved scroll position and logs every adapter
 * item.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import androidx.recyclerview.widget.RecyclerView
import app.beauty.core.module.res.impl.R
import app.beauty.util.BeautyLog
import kotlinx.coroutines.delay
import tv.athena.live.beauty.ui.newui.effect.widget.ObservableScrollRecyclerView

internal suspend fun refreshFaceTopicList(fragment: FaceAdjustEffectFragment) {
    // The suspend delay means cancelling the calling coroutine within this second skips the whole
    // refresh.
    delay(1000)
    BeautyLog.logInfo(
        "FaceAdjustEffectFragment",
        "[setFaceTopicList] force notifyDataSetChanged and requestLayout after ready data delay 1000 ms, curAdapterSize:${
            FaceAdjustEffectFragment.getAdapter(fragment).items.size
        }"
    )
    FaceAdjustEffectFragment.getAdapter(fragment).notifyDataSetChanged()
    // Both lookups use the same view id; when the fragment has no view, layout and scroll restore
    // are skipped while the adapter is still notified.
    fragment.view?.findViewById<RecyclerView>(R.id.ent_face_effect_beauty_list)
        ?.requestLayout()
    fragment.view?.findViewById<ObservableScrollRecyclerView>(R.id.ent_face_effect_beauty_list)
        ?.restoreScrollPosition()
    FaceAdjustEffectFragment.getAdapter(fragment).items.forEach {
        BeautyLog.logDebug("FaceAdjustEffectFragment", "[setFaceTopicList] item:$it")
    }
}
