/*
 * Renders each emitted local material list. A null or empty list shows the empty-tip layout and
 * hides the grid. Otherwise the grid is shown and filled with the list plus a hidden entry at
 * index 0, and its scroll position is restored.
 */
package tv.athena.live.beauty.ui.matting.view

import android.widget.LinearLayout
import kotlinx.coroutines.flow.FlowCollector
import m.a.n.i.g.effect.createEmptyServerEffect
import media.effect.kit.core.feature.matting.R
import app.matting.effect.MineMattingItem
import app.ui.setGone
import app.ui.setVisible
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.ui.matting.model.MattingResType
import tv.athena.live.beauty.ui.newui.effect.widget.ObservableScrollRecyclerView

/**
 * 本地列表数据收集器==
 */
class DataListCollector(private val fragment: MattingMineListFragment) : FlowCollector<ArrayList<MineMattingItem>?> {

    override suspend fun emit(list: ArrayList<MineMattingItem>?) {
        BeautyLog.logInfo(MattingMineListFragment.TAG, "collectDataList: size=${list?.size}, list=$list")
        val view = fragment.requireView()
        if (list == null || list.isEmpty()) {
            view.findViewById<LinearLayout>(R.id.empty_tip_layout).setVisible()
            view.findViewById<ObservableScrollRecyclerView>(R.id.ent_matting_list).setGone()
        } else {
            view.findViewById<LinearLayout>(R.id.empty_tip_layout).setGone()
            view.findViewById<ObservableScrollRecyclerView>(R.id.ent_matting_list).setVisible()
            // The list is copied into a new one, so inserting the hidden entry leaves the emitted
            // list unchanged.
            val realList = ArrayList<MineMattingItem>()
            realList.addAll(list)
            // 用于区分添加按钮
            realList.add(0, MineMattingItem(name = fragment.effectGroup?.bid, serverEffect = createEmptyServerEffect(),
                resType = MattingResType.NONE, hidden = true, selected = fragment.repositoryFlow?.value?.mineDataRepo?.auditSwitchStatus?.value
                    ?: false))
            fragment.adapter.setItems(realList)
            view.findViewById<ObservableScrollRecyclerView>(R.id.ent_matting_list).restoreScrollPosition()
        }
    }

}
