/*
 * Holds the light component's per-user state: a coroutine scope and a LightIdentifyRepository
 * published through a StateFlow. attachComponent first stores the video effect service and the
 * statistics reporter, then builds the scope, and building the scope creates the repository. That
 * order matters because a repository is only made when both scope and service are non-null. A user
 * change cancels the old scope and builds a new one with a fresh repository. clearComponent
 * cancels the scope and drops the service.
 */
package tv.athena.live.beauty.component.light

import component.base.BaseComponentViewModel
import beauty.report.LightStatisticsReporter
import app.beauty.util.BeautyLog
import app.beauty.util.Nullables
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.beauty.ui.light.LightIdentifyRepository
import tv.athena.live.videoeffect.api.IVideoEffectService
import app.beauty.room.videoEffectService

class LightComponentViewModel : BaseComponentViewModel<LightComponent>() {
    private var scope: CoroutineScope? = null

    private var videoEffectService: IVideoEffectService? = null

    // 上报
    var statistics: LightStatisticsReporter? = null
        private set

    private val repositoryFlow = MutableStateFlow<LightIdentifyRepository?>(null)
    val repository: StateFlow<LightIdentifyRepository?>
        get() = repositoryFlow

    /**
     * Every scope built here carries this handler, so uncaught failures in coroutines launched on
     * it are logged rather than rethrown.
     */
    private val exceptionHandler = ErrorHandler(CoroutineExceptionHandler)

    private fun createLightRepo(component: LightComponent) {
        // Falls back to uid 0 when no user is logged in; the uid is only used for the log line.
        val userId = component.componentContext.commonService.loginService.currentUser.value?.uid ?: 0L
        BeautyLog.logInfo(TAG, "createLightRepo: uid=$userId")
        // If either scope or service is null, nothing is emitted and repositoryFlow keeps its
        // previous value.
        Nullables.letIfNotNull2(scope, videoEffectService) { scope, videoEffectApi ->
            val repository =
                LightIdentifyRepository(videoEffectApi, scope, component.componentContext)
            repositoryFlow.tryEmit(repository)
        }
    }

    override fun clearComponent() {
        super.clearComponent()
        onUserDestroy()
        videoEffectService = null
    }

    override fun attachComponent(component: LightComponent) {
        super.attachComponent(component)
        initServices(component)
        createScope(component)
    }

    /**
     * 当用户登出或者切换时
     */
    private fun onUserDestroy() {
        BeautyLog.logInfo(TAG, "[onUserDestroy]")
        scope?.cancel()
        scope = null
    }

    /**
     * 登录登出或切换
     */
    override fun onUserChange(newUid: Long?, oldUid: Long?) {
        super.onUserChange(newUid, oldUid)
        onUserDestroy()
        component?.let {
            createScope(it)
        }
    }

    private fun createScope(component: LightComponent) {
        scope = CoroutineScope(
            component.componentContext.scope.coroutineContext + Dispatchers.Default + SupervisorJob() + exceptionHandler
        )
        createLightRepo(component)
    }

    private fun initServices(component: LightComponent) {
        videoEffectService = component.componentContext.commonService.videoEffectService
        statistics = LightStatisticsReporter(component.componentContext)
    }

    class ErrorHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            BeautyLog.logErrorThrowable(TAG, "coroutine error", exception)
        }
    }

    companion object {
        private const val TAG = "LightComponentViewModel"
    }
}
