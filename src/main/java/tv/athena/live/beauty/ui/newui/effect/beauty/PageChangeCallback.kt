/*
 * Handles ViewPager2 page selection for the fragment. The adapter maps the position to a tab id.
 * Tab 0 starts face data collection, and any other id cancels faceDataJob and hides the reset
 * layout. All jobs are then cancelled, the item id becomes curIndex, and the progress collector
 * for tab 1, 2 or 0 starts.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import app.beauty.util.logInfo
import app.beauty.panel.core.resource.impl.R
import app.ui.setGone

class PageChangeCallback(
    private val fragment: BeautyEffectViewPageFragment
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // A null adapter gives a null tabId, which takes the else branch and starts no progress
        // collector.
        val tabId = fragment.pageAdapter?.getTabId(position)
        logInfo("BeautyEffectViewPageFragment", "[onPageSelected] position:$position, tabId:$tabId")
        when (tabId) {
            0 -> fragment.collectSimpleFaceData()
            else -> {
                fragment.faceDataJob?.cancel()
                (fragment.view?.findViewById<android.view.View>(R.id.ent_beauty_effect_reset_layout) as FrameLayout?)?.setGone()
            }
        }

        fragment.cancelAllJobs()
        // 更新 ViewModel 的 currentIndex 状态
        fragment.pageAdapter?.items?.getOrNull(position)?.let { item ->
            fragment.pageViewModel?.curIndex = item.itemId
        }

        // 按选中的 tab 开始收集对应的进度
        fragment.pageAdapter?.let { _ ->
            when (tabId) {
                1 -> fragment.collectStyleFilterProgress()
                2 -> fragment.collectCommonFilterProgress()
                0 -> fragment.collectFaceBeautyProgress()
            }
        }
    }
}
