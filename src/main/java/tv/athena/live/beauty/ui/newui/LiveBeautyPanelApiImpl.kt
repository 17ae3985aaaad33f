/*
 * Exposes the beauty effect panel to the host and forwards beauty-context state back to it. On
 * construction, four coroutines on a main-thread scope collect clear-screen, panel-details,
 * panel-shown and sticker-edit flows and pass each value to the registered event handler. show()
 * either opens an EffectBottomDialogFragment whose menu is built from the components' display
 * items sorted by index, or, when a promotion state is pending, sends event 2001 through the event
 * router instead. hide() and release() dismiss the dialog and hide the context panel; release()
 * also cancels the collectors.
 */
package tv.athena.live.beauty.ui.newui

import android.graphics.RectF
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.beauty.panel.ItemWrapper
import app.beauty.panel.params.PanelShowParams
import app.beauty.room.BeautyRoomComponentManager
import app.beauty.util.BeautyLog
import beauty.promotion.PromotionInfo
import component.base.BeautyBaseComponent
import component.base.Event
import component.base.EventParam
import event.router.EventRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import tv.athena.live.beauty.component.beauty.api.IBeautyComponentApi
import tv.athena.live.beauty.component.common.promotion.PromotionManage
import tv.athena.live.beauty.component.sticker.api.IStickerComponentApi
import tv.athena.live.beauty.ui.api.ILiveBeautyPanelApi
import tv.athena.live.beauty.ui.api.ILiveBeautyPanelEventHandler
import tv.athena.live.beauty.ui.newui.effect.bottom.EffectBottomDialogFragment

/**
 * 直播间美颜 UI 面板，由 BeautyRoomComponentManager 负责对各功能模块进行统一管理。
 */
internal class LiveBeautyPanelApiImpl(private val componentManager: BeautyRoomComponentManager,private val promotionManage: PromotionManage,private val eventRouter: EventRouter) : ILiveBeautyPanelApi {
    /**
     * With SupervisorJob, one failing collector does not cancel the others, and Dispatchers.Main
     * keeps every handler callback on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Values emitted while no handler is set are passed to a null receiver and dropped by this
     * class.
     */
    private var eventHandler: ILiveBeautyPanelEventHandler? = null
    /**
     * Holds the dialog opened by show(); isPanelShown and hide() read it.
     */
    private var effectDialog: EffectBottomDialogFragment? = null

    init {
        scope.launch {
            componentManager.componentHost
                    .getBeautyContext()
                    .needClearScreenFlow
                    .collect {
                        BeautyLog.logInfo(TAG, "needClearScreen: $it")
                        // Null clear-screen values are skipped; non-null ones reach the same
                        // onPanelDetailsShown callback as the panel-details flow.
                        if (it != null) {
                            eventHandler?.onPanelDetailsShown(it)
                        }
                    }
        }
        scope.launch {
            // If no sticker component is registered, or isEditSticker is null, this coroutine ends
            // without collecting.
            val api = componentManager.getComponentApi(IStickerComponentApi::class.java)
                    ?: return@launch
            api.isEditSticker
                    ?.collect {
                        BeautyLog.logInfo(TAG, "onEditSticker: $it")
                        eventHandler?.onEditSticker(it)
                    }
        }

        scope.launch {
            componentManager.componentHost
                    .getBeautyContext()
                    .panelDetailsShownFlow
                    .collect {
                        BeautyLog.logInfo(TAG, "onPanelDetailsShown: $it")
                        eventHandler?.onPanelDetailsShown(it)
                    }
        }

        scope.launch {
            componentManager.componentHost
                    .getBeautyContext()
                    .panelShownFlow
                    .collect {
                        BeautyLog.logInfo(TAG, "onPanelShown: $it")
                        eventHandler?.onPanelShown(it)
                    }
        }
    }

    override fun getBeautyEffectFragment(): Fragment {
        // The !! throws NullPointerException when no IBeautyComponentApi component is registered.
        val api = componentManager.getComponentApi(IBeautyComponentApi::class.java)!!
        return api.beautyEffectFragment
    }

    override fun hide() {
        BeautyLog.logInfo(TAG, "hide")
        // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss can throw
        // after the host's state is saved.
        effectDialog?.dismissAllowingStateLoss()
        effectDialog = null

        componentManager.componentHost.getBeautyContext()
                .hidePanel()
    }

    override val isPanelShown: Boolean
        get() { return effectDialog?.isAdded == true
    }

    override fun setEffectEditAreaInPreview(rect: RectF) {
        BeautyLog.logInfo(TAG, "setEffectEditAreaInPreview: $rect")
    }

    override fun setEffectEditForbid(forbid: Boolean) {
        //TODO 过时了！！！
        BeautyLog.logWarn(TAG, "setEffectEditForbid: $forbid, 过时了！！！")
    }

    override fun setGestureForbid(forbid: Boolean, guestureList: String?) {
        // Only the forbid flag reaches the gesture manager; guestureList is not used.
        componentManager.componentHost.getBeautyContext().getGestureManager().setForbid(forbid)
    }

    override fun setLiveBeautyPanelEventHandler(handler: ILiveBeautyPanelEventHandler?) {
        this.eventHandler = handler
    }

    override fun show(panelShowParams: PanelShowParams) {
        // Showing a DialogFragment after the FragmentManager saved its state would throw, so the
        // call returns without showing anything.
        if (panelShowParams.fragmentManager.isStateSaved) {
            BeautyLog.logWarn(TAG, "show: ignore, fragmentManager.isStateSaved")
            return
        }
        // The old dialog's dismiss callback compares itself with effectDialog, which is reassigned
        // below, so that late callback cannot clear the new dialog.
        effectDialog?.dismissAllowingStateLoss()

        // A non-null promotion state takes priority over opening the dialog.
        val state = promotionManage.popParamStateFlow.value
        if(state == null){
        val fragment = EffectBottomDialogFragment(
            host = componentManager,
            dismissCallback = {
                if (it == effectDialog) {
                    effectDialog = null
                }
            },
            reloadIfNecessary = panelShowParams.isReloadIfNecessaryDataUnready,
            menuItems = getMenuItemList())
        fragment.show(panelShowParams.fragmentManager, "Beauty_EffectBottomDialogFragment")
        effectDialog = fragment
        } else {
           val param = JSONObject()
            param.put("groupBid", state.groupBid)
            val para =  EventParam(2001,param);
            // The fragment manager travels with the event so the receiver can show its own UI.
            para.fragmentManager = panelShowParams.fragmentManager
            eventRouter.sendEvent(Event(2001, para))
            updateEntryPromotionState(state)
            promotionManage.reset()
        }
    }

    private fun getMenuItemList(): List<ItemWrapper> {
        val list = arrayListOf<ItemWrapper>()
        // Only BeautyBaseComponent entries with a non-null getDisplay() contribute an item.
        componentManager.forEachComponent {
            val value = it.value
            if (value is BeautyBaseComponent<*, *, *>) {
                val item = value.getDisplay()
                if (item != null) {
                    list.add(item)
                }
                BeautyLog.logInfo(TAG, "[getMenuItemList]: $value-> ${item}")
            }
        }
        // sortedWith is stable: indices 3, 1, 1 become 1, 1, 3, with the two 1s kept in component
        // iteration order.
        return list.sortedWith { o1, o2 -> compareMenuItems(o1, o2) }
    }

    private fun updateEntryPromotionState(state:PromotionInfo?) {
        state?.let {
            val promotionStateService = componentManager.componentHost.getBeautyContext().commonService.getPromotionEffectService()
            // When the service is null, nothing is cached and only the warning below is logged.
            promotionStateService?.cacheEntryPromotionEffect(it.serverEffect, it.type.type.toString())
            if(promotionStateService == null){
                BeautyLog.logWarn(TAG, "updateEntryPromotionStateService error promotionStateService null")
            }
        } ?: BeautyLog.logWarn(TAG, "updateEntryPromotionStateService error panelEntryState null")

    }

    private fun compareMenuItems(item1: ItemWrapper?, item2: ItemWrapper?): Int {
        // A null item or index counts as 0, so index 2 against a null item returns 1 and sorts
        // after it.
        return when {
            (item1?.index ?: 0) < (item2?.index ?: 0) -> {
                -1
            }
            (item1?.index ?: 0) > (item2?.index ?: 0) -> {
                1
            }
            else -> {
                0
            }
        }
    }

    fun release() {
        // The handler is cleared first so no callback reaches the host during teardown; cancel
        // stops all four collectors before hide() runs.
        eventHandler = null
        scope.cancel()

        hide()
    }

    companion object {
        internal const val TAG = "LiveBeautyPanelApiImpl"
    }
}
