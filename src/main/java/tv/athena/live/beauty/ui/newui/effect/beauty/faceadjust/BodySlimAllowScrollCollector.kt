/*
 * Reacts to the first non-null value of a nullable Boolean flow and then stops collecting. For
 * true, and only if the view model says the body slim list has not yet scrolled, it finds the last
 * list item whose effect group is one of two body slim ids. One second later it jumps the list to
 * that item, waits 200 ms, smooth-scrolls to it and hands the resulting scroll offset to the list.
 * It then marks the tip as shown. The Job in the shared Ref is the coroutine doing this
 * collection, so cancelling it at the end ends the collection.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import androidx.recyclerview.widget.RecyclerView
import lib.live.beauty.ui.base.res.R
import app.ui.viewLifecycleScope
import app.beauty.util.BeautyLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import tv.athena.live.beauty.ui.bridge.getAppRuntime
import tv.athena.live.beauty.ui.newui.effect.widget.ObservableScrollRecyclerView

internal class BodySlimAllowScrollCollector(
    private val fragment: FaceAdjustEffectFragment,
    private val job: Ref.ObjectRef<Job>
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        // Null values return early without cancelling, so collection continues until a real true
        // or false arrives.
        if (value == null) return
        val isBodySlimAlreadyScroll =
            fragment.getFaceAdjustViewModel()?.hasBodySlimScrolled() ?: false
        BeautyLog.logInfo(
            "FaceAdjustEffectFragment",
            "[showBodySlimParamBubbleTip] collect, showBodySlimAllowScroll:$value, isBodySlimAlreadyScroll:$isBodySlimAlreadyScroll"
        )
        if (value == true && !isBodySlimAlreadyScroll) {
            val data = fragment.getFaceAdjustListAdapter().getItems()
            // indexOfLast gives -1 when nothing matches, which equals NO_POSITION. For example,
            // matches at 3 and 7 give 7, and no match gives -1, which is skipped.
            val slimBodyPosition =
                data.indexOfLast { it.effect.groupBid == "body811" || it.effect.groupBid == "body811300" }
            if (slimBodyPosition != RecyclerView.NO_POSITION) {
                BeautyLog.logInfo(
                    "FaceAdjustEffectFragment",
                    "[showBodySlimParamBubbleTip] body slim scroll but not need show bubble"
                )
                fragment.view
                    ?.findViewById<ObservableScrollRecyclerView>(R.id.ent_face_effect_beauty_list)
                    ?.postDelayed({
                        // The runnable fires a second later, so the fragment may have lost its
                        // activity or its view scope by then.
                        if (fragment.activity != null && fragment.viewLifecycleScope.isActive) {
                            fragment.viewLifecycleScope.launch {
                                // Jumping with offset 0 first and smooth-scrolling after 200 ms
                                // brings the item into place even when it starts far off screen.
                                fragment.getLinearLayoutManager()
                                    ?.scrollToPositionWithOffset(slimBodyPosition, 0)
                                delay(200L)
                                fragment.view
                                    ?.findViewById<ObservableScrollRecyclerView>(R.id.ent_face_effect_beauty_list)
                                    ?.smoothScrollToPosition(slimBodyPosition)
                                // The offset is measured along the list's scroll axis: vertical in
                                // portrait, horizontal otherwise. It is 0 if the view is gone.
                                val offset =
                                    fragment.view
                                        ?.findViewById<ObservableScrollRecyclerView>(R.id.ent_face_effect_beauty_list)
                                        ?.let {
                                            if (getAppRuntime().isPortrait()) {
                                                it.computeVerticalScrollOffset()
                                            } else {
                                                it.computeHorizontalScrollOffset()
                                            }
                                        } ?: 0
                                fragment.view
                                    ?.findViewById<ObservableScrollRecyclerView>(R.id.ent_face_effect_beauty_list)
                                    ?.updateLastOffset(offset)
                                fragment.getFaceAdjustViewModel()?.onBodySlimTipShown()
                            }
                        }
                    }, 1000L)
            }
        }
        // This runs for any non-null value, false included. The delayed work is posted to the view
        // rather than tied to this Job, so it still runs after the cancel.
        job.element?.cancel()
    }
}
