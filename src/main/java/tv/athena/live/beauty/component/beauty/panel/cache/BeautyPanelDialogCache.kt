/*
 * Keeps the beauty panel's selected item id, face-tab toggle flags and per-tab scroll positions in
 * the repository's shared PanelState, so a reopened panel can restore where the user was. Every
 * accessor goes through getState, which builds the state from defaults on first use or after the
 * repository has cleared it. Because of that, injectBeautyDefaultId and the face-list default only
 * take effect when a new state is built. Several getters write the value they read back through
 * the matching logging setter. The toggle getters ignore the cache while appRuntime forces toggle
 * adjust.
 */
package tv.athena.live.beauty.component.beauty.panel.cache

import tv.athena.live.beauty.component.beauty.panel.cache.BeautyPanelDialogCacheRepository.PanelState
import tv.athena.live.beauty.component.beauty.panel.cache.BeautyPanelDialogCacheRepository.PanelState.PanelTab
import app.beauty.room.LiveBeautyContext
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.ui.bridge.appRuntime
import tv.athena.live.beauty.ui.newui.effect.beauty.BeautyEffectViewPageAdapter
import app.beauty.util.BeautyLog
import app.beauty.room.resourceManager
import tv.athena.live.beauty.core.api.channel.getDefaultExpendFaceList
import tv.athena.live.beauty.core.api.getBeautyMode
import app.beauty.live.getChannelConfig
import tv.athena.live.beauty.core.api.getChannelConfig

/**
 * 美颜面板缓存
 * 用于定位面板重开使用
 */
class BeautyPanelDialogCache(val repository:BeautyPanelDialogCacheRepository,val componentContext: LiveBeautyContext) {
    // 记录美型是否是默认展开

    private val faceListExpandedByDefault = run {
        // 有频道配置时使用其美型默认展开设置，否则游戏模式默认展开
        componentContext.commonService.resourceManager.getChannelConfig()?.let {
            // When a channel config exists, only a value of 1 means expanded, whatever the beauty
            // mode. For example, a value of 0 in Game mode gives false. The mode fallback below
            // applies only when there is no channel config.
            it.getDefaultExpendFaceList()==1
        }?: (componentContext.liveBeautyConfig.getBeautyMode() == BeautyMode.Game)
    }
    // 默认选中的美颜项 id
    private var defaultBeautyId:Int = 0


    /**
     * An existing cached state keeps its beautyId. Only a state created after this call starts
     * from the new id.
     */
    fun injectBeautyDefaultId(beautyId:Int){
        defaultBeautyId=beautyId
        BeautyLog.logInfo(TAG, "[injectBeautyDefaultId] id:$beautyId")
    }
    // 美颜tab相关API
    fun setBeautyId(beautyId: Int){
        getState().beautyId = beautyId
    }

    /**
     * Returns the index of the first item whose itemId equals the cached beautyId, or -1 for an
     * empty list or no match. For example, item ids [3, 7, 9] with a cached id of 7 give 1.
     */
    fun findSelectedItemIndex(itemList: List<BeautyEffectViewPageAdapter.Item>): Int {
        var index = -1
        val state = getState()
        setBeautyId(state.beautyId)
        for ((i, item) in itemList.withIndex()) {
            if (item.itemId == state.beautyId) {
                index = i
                break
            }
        }
        return index
    }

    fun isFaceListExpandedByDefault() = faceListExpandedByDefault

    /**
     * When forced, this returns true without reading or logging the cached value. Otherwise it
     * reads the face-tab flag and writes it back through the logging setter.
     */
    fun isToggleAdjustMode(): Boolean {
        return if (appRuntime.isToggleAdjustForced()) {
            true
        } else {
            val toggleAdjustMode = getState().faceTab.toggleAdjustMode
            setToggleAdjustMode(toggleAdjustMode)
            toggleAdjustMode
        }
    }

    fun setToggleAdjustMode(isToggleAdjustMode: Boolean) {
        BeautyLog.logInfo(TAG, "[setToggleAdjustMode] isToggleAdjustMode:$isToggleAdjustMode")
        getState().faceTab.toggleAdjustMode = isToggleAdjustMode
    }

    /**
     * When forced, this returns false, the opposite of isToggleAdjustMode, so forced mode always
     * reports the toggle as on but not selected.
     */
    fun isToggleAdjustSelected(): Boolean {
        return if (appRuntime.isToggleAdjustForced()) {
            false
        } else {
            val toggleAdjustSelected = getState().faceTab.toggleAdjustSelected
            setToggleAdjustSelected(toggleAdjustSelected)
            toggleAdjustSelected
        }
    }

    fun setToggleAdjustSelected(isToggleAdjustSelected: Boolean) {
        BeautyLog.logInfo(TAG, "[setToggleAdjustSelected] isToggleAdjustSelected:$isToggleAdjustSelected")
        getState().faceTab.toggleAdjustSelected = isToggleAdjustSelected
    }

    /**
     * setBeautyScroll writes this same face-tab scroll field, so the two methods form a pair
     * despite their different names.
     */
    fun getFaceScroll(): Int {
        return getState().faceTab.scrollPosition
    }

    fun setBeautyScroll(scroll: Int) {
        BeautyLog.logDebug(TAG, "[setBeautyScroll] scroll:$scroll")
        getState().faceTab.scrollPosition = scroll
    }

    fun getStyleUpScroll(): Int {
        val scroll = getState().styleUpTab.scrollPosition
        setStyleUpScroll(scroll)
        return scroll
    }

    fun setStyleUpScroll(scroll: Int) {
        BeautyLog.logDebug(TAG, "[setStyleUpScroll] scroll:$scroll")
        getState().styleUpTab.scrollPosition = scroll
    }

    fun getFilterScroll(): Int {
        val scroll = getState().filterTab.scrollPosition
        setFilterScroll(scroll)
        return scroll
    }

    fun setFilterScroll(scroll: Int) {
        BeautyLog.logDebug(TAG, "[setFilterScroll] scroll$scroll")
        getState().filterTab.scrollPosition = scroll
    }

    // The panels read and write the scroll positions as properties.
    var styleUpScroll: Int
        /**
         * The JvmName annotations give these accessors JVM names that do not clash with the
         * getStyleUpScroll and setStyleUpScroll functions above, which would otherwise have the
         * same signatures.
         */
        @JvmName("styleUpScrollOf") get() = getStyleUpScroll()
        @JvmName("styleUpScrollTo") set(value) = setStyleUpScroll(value)
    var filterScroll: Int
        @JvmName("filterScrollOf") get() = getFilterScroll()
        @JvmName("filterScrollTo") set(value) = setFilterScroll(value)

    /**
     * A new state has scroll positions of 0 and uses the face-list default for both
     * toggleAdjustMode and toggleAdjustSelected. The final read returns the repository's state,
     * which was assigned just above if it was null.
     */
    private fun getState(): PanelState {
        if (repository.state == null) {
            repository.state = PanelState(
                defaultBeautyId,
                PanelTab.FaceTab(isFaceListExpandedByDefault(), 0, isFaceListExpandedByDefault()),
                PanelTab.StyleUpTab(0), PanelTab.FilterTab(0)
            )
        }
        return repository.state!!
    }
    companion object {
        private const val TAG = "BeautyPanelDialogCache"
    }

}
