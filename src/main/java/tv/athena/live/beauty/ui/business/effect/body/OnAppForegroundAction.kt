/*
 * When the app comes to the foreground, it emits true to the manager's cannotShowBodyBadFlow at
 * once. Five seconds later it emits false, unless the panel state's effectGroups value is true at
 * that moment.
 */
package tv.athena.live.beauty.ui.business.effect.body

import app.beauty.util.BeautyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

class OnAppForegroundAction(private val manage: BodyEffectManage) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manage.cannotShowBodyBadFlow.tryEmit(true)

        // After 5s, clear the flag again unless the beauty panel is showing
        delay(5000)
        // Stops here if the scope was cancelled during the delay, so a cancelled run never emits
        // false.
        scope.ensureActive()

        val isLiveBeautyPanelShowing = manage.componentContext.panelState.effectGroups.value
        BeautyLog.logInfo("BodyEffectManage", "mLifecycleObserver onAppForeground, isLiveBeautyPanelShowing:$isLiveBeautyPanelShowing")
        // While the panel is showing, the flag stays true.
        if (!isLiveBeautyPanelShowing) {
            manage.cannotShowBodyBadFlow.tryEmit(false)
        }
    }
}
