/*
 * Exposes the gesture component's view model through the public and inner gesture APIs. Render
 * hold requests are forwarded to the model, and the panel opens as a dialog fragment built from
 * the component's beauty context. A text summary of the cached gesture list is read from default
 * preferences. The panel-open flow and the context are fetched through the view model on each
 * access, so either can be null when the repository state value or the component is absent.
 */
package beauty.gesture

import app.beauty.panel.params.PanelShowParams
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import app.beauty.util.SpUtils
import gesture.config.toGestureList
import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.beauty.component.gesture.GestureComponent
import tv.athena.live.beauty.component.gesture.GestureComponentViewModel
import tv.athena.live.beauty.component.gesture.api.IGestureComponentApi
import tv.athena.live.beauty.component.gesture.api.inner.IInnerGestureComponentApi
import tv.athena.live.beauty.ui.business.effect.kind.GestureEffectRepository
import tv.athena.live.beauty.ui.newui.effect.gesture.GestureEffectDialogFragment
import app.beauty.room.isPrepared

/**
 * Desc:     美颜Component接口实现.
 */
class GestureComponentApiImpl(private val viewModel: GestureComponentViewModel) : IGestureComponentApi, IInnerGestureComponentApi {
    /**
     * Returns null when the repository state holds no value.
     */
    override val gesturePanelOpenFlow: StateFlow<Boolean>? get() = viewModel.getGestureRepoState.value?.panelOpenFlow
    override val lastGestureDevConfig: String
        get() {
            return joinCachedGestureNames()
        }

    override fun holdOnRender(holdOn: Boolean) {
        BeautyLog.logInfo(tag, "[holdOnRender] holdOn:$holdOn")
        viewModel.holdOnRender(holdOn)
    }

    override fun showPanel(param: PanelShowParams) {
        BeautyLog.logInfo(tag, "showPanel")
        // The nullable cast gives a null context when the component is null, and the dialog below
        // is still built with that null context.
        val beautyContext = ((viewModel.component as GestureComponent?))?.beautyContext
        // The first-click report is sent only when the context, its common service and its effect
        // updater are all present.
        beautyContext?.commonService?.effectUpdater?.reportFirstBeautyModuleClick(
            BeautyInjects.getResourceProvider().getString(R.string.bui_first_panel_item_gesture)
        )
        val dialog = GestureEffectDialogFragment(
            beautyContext,
            viewModel,
            param
        )
        dialog.show(param.fragmentManager, "GestureEffectDialogFragment")
    }

    /**
     * Reads the gesture list cached under the current live timestamp and returns the names, each
     * prefixed by a space, for example " A B". An empty or unparseable list gives "null", and
     * missing effect settings give "未登录".
     */
    private fun joinCachedGestureNames(): String {
        return ((viewModel.component as GestureComponent?))?.beautyContext?.commonService?.effectSettings?.let { dataSource ->
            val currentLiveTimestamp = dataSource.liveTimestamp
            val isPrepared = ((viewModel.component as GestureComponent?))?.beautyContext?.commonService?.isPrepared()
            // A null isPrepared result is treated like false, so it falls back to the default key.
            val cacheKey = if (isPrepared == true) {
                GestureEffectRepository.cacheKeys.preparedKey(currentLiveTimestamp)
            } else {
                GestureEffectRepository.cacheKeys.defaultKey(currentLiveTimestamp)
            }
            val cachedResult: String =
                SpUtils.defaultPreferences.getString(cacheKey, "")?.let {
                    var result = ""
                    it.toGestureList()?.forEach { gesture ->
                        result += " ${gesture.name}"
                    }
                    if (result.isEmpty()) {
                        "null"
                    } else {
                        result
                    }
                } ?: "null"
            cachedResult
        } ?: "未登录"
    }

    companion object {
        const val tag = "GestureComponentApiImpl"
    }
}
