/*
 * Base for beauty components built on BeautyContextProvider. Each lifecycle call here (show, hide,
 * user change, data init, user config) is passed to the view model, and several are logged first.
 * Nothing happens when viewModel is null. The other open members return defaults, either null or
 * Success, for subclasses to override.
 */
package component.base

import androidx.annotation.CallSuper
import app.beauty.panel.ItemWrapper
import app.beauty.util.BeautyLog
import event.router.RouterInfo
import focus.preview.PreviewElement
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.beauty.core.api.bean.BeautyDataReadyState.BeautyDataReadyResult

abstract class BeautyBaseComponent <API: IComponentApi, InnerAPI: EventHandler, VM: BaseComponentViewModel<*>>: BeautyContextProvider<API, InnerAPI, VM>(){
    internal open fun callOnHide() {
        viewModel?.onHide()
    }

    internal open fun callOnShow() {
        viewModel?.onShow()
    }

    open fun onInit() {
        afterReloadAllInitData()
    }

    internal open fun updateUserConfig()  {
        BeautyLog.logInfo(
            "BeautyBaseComponent",
            "[$this][updateComponentUserConfig]"
        )
        viewModel?.updateComponentUserConfig()
    }

    override fun toString(): String {
        // Returns the simple class name, which is what the "[$this]" tags in the log lines print.
        return javaClass.simpleName
    }

    @CallSuper
    open fun onUserChange(beforeUid: Long?, afterUid: Long?) {
        BeautyLog.logInfo(
            "BeautyBaseComponent",
            "[$this][onUserChange] beforeUid:$beforeUid, afterUid:$afterUid"
        )
        viewModel?.onUserChange(beforeUid, afterUid)
    }

    open suspend fun reloadComponentUnReadyInitData(): BeautyDataReadyResult {
        BeautyLog.logInfo(
            "BeautyBaseComponent",
            "[$this][reloadComponentUnReadyInitData]"
        )
        // The default reports Success without loading anything.
        return BeautyDataReadyResult.Success
    }

    internal open suspend fun initDataComponentHandle() {
        BeautyLog.logInfo(
            "BeautyBaseComponent",
            "[$this][initDataComponentHandle]"
        )
        // Suspends until the view model's own handling finishes. With no view model, nothing
        // happens after the log line.
        viewModel?.initDataComponentHandle()
    }

    open fun getTags(): Array<String>? {
        return null
    }

    open fun getDisplay(): ItemWrapper? {
        return null
    }

    open fun getExtraConfig(): PreviewElement? {
        return null
    }

    internal open fun getUserConfigs(): List<RouterInfo>? {
        // Returns null when there is no view model or when the view model has no configs.
        return viewModel?.getUserConfigs()
    }
}
