/*
 * Holds one PanelState for the app process, which outlives any single panel and is tied to a user
 * id. updateUid drops the state whenever the id changes, including a change to or from null, so
 * the cache rebuilds its defaults on the next read. resetScroll zeroes the three scroll positions
 * but keeps the selection and toggle flags.
 */
package tv.athena.live.beauty.component.beauty.panel.cache

import app.beauty.util.BeautyLog

/**
 * App 进程内保存美颜面板缓存
 * 关联用户，用户变化时清除
 */
class BeautyPanelDialogCacheRepository {
    companion object {
        private const val TAG = "BeautyPanelDialogCacheRepository"
    }

    private var lastUid: Long? = null
    var state: PanelState? = null

    fun updateUid(uid: Long?) {
        BeautyLog.logInfo(TAG, "[updateUid] lastUid:$lastUid, uid:$uid")
        // Calling again with the same id, null included, keeps the existing state.
        if (lastUid != uid) {
            lastUid = uid
            state = null
        }
    }

    fun resetScroll() {
        BeautyLog.logInfo(TAG, "[resetScroll]")
        // Does nothing when no state has been built yet.
        state?.apply {
            faceTab.scrollPosition = 0
            styleUpTab.scrollPosition = 0
            filterTab.scrollPosition = 0
        }
    }

    /**
     * All fields are mutable and edited in place by BeautyPanelDialogCache, so changes persist
     * until updateUid clears the state.
     */
    class PanelState(
        var beautyId: Int,
        var faceTab: PanelTab.FaceTab,
        var styleUpTab: PanelTab.StyleUpTab,
        var filterTab: PanelTab.FilterTab
    ) {
        interface PanelTab {

            class FaceTab(var toggleAdjustMode: Boolean, var scrollPosition: Int, var toggleAdjustSelected: Boolean) : PanelTab

            class StyleUpTab(var scrollPosition: Int) : PanelTab

            class FilterTab(var scrollPosition: Int) : PanelTab

        }
    }
}
