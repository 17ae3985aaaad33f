/*
 * Base view model bound to one component. attachComponent stores the component and calls onCreate,
 * and clearComponent calls onCleared and then drops it. The open hooks in between default to doing
 * nothing, returning false or returning null.
 */
package component.base

import androidx.annotation.CallSuper
import app.beauty.util.BeautyLog
import app.component.api.ComponentModel
import event.router.RouterInfo
import tv.athena.live.base.arch.IComponent

open class BaseComponentViewModel<T : IComponent<*>>: ComponentModel {
    @get:JvmName("componentOf")
    var component: T? = null

    /**
     * This is an explicit getter. The property getter is renamed componentOf on the JVM so that
     * the two signatures don't clash.
     */
    fun getComponent(): T? = component

    fun requireComponent(): T {
        return component
            ?: throw RuntimeException("获取component的时机不对，请在组件生命周期内获取")
    }

    internal open fun attachComponent(component: T) {
        this.component = component
        // Runs after the field is set, so onCreate can use requireComponent.
        onCreate(component)
    }

    open fun onCreate(component: T) {
    }

    open fun onCleared() {
    }

    internal open suspend fun initDataComponentHandle() {
        BeautyLog.logInfo(
            "BaseComponentViewModel",
            "[$this][initDataComponentHandle]"
        )
    }

    internal open fun clearComponent() {
        // Runs before the reference is cleared, so onCleared can still reach the component.
        onCleared()
        component = null
    }

    @CallSuper
    open fun onUserChange(beforeUid: Long?, afterUid: Long?) {
        BeautyLog.logInfo(
            "BaseComponentViewModel",
            "[$this][onUserChange] beforeUid:$beforeUid, afterUid:$afterUid"
        )
    }

    open fun handleEvent(event: Event): Boolean {
        return false
    }

    open fun getUserConfigs(): List<RouterInfo>? {
        return null
    }

    open fun onShow() {

    }

    open fun onHide() {

    }

    open fun updateComponentUserConfig() {
        BeautyLog.logInfo("BaseComponentViewModel", "[$this][updateComponentUserConfig]")
    }
}
