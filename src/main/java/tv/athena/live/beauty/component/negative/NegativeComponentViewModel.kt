/*
 * Keeps one feedback repository per attached component and, when debug is on, turns its flows into
 * a text summary. Attaching binds the video effect service, builds a fresh coroutine scope and
 * creates a repository published through repoFlow. A user change cancels the scope and repeats
 * that restart. The repository is built only when both service and scope are set, so
 * bindVideoEffect must run before restartCollection. Each repository gets four collectors that
 * update one shared map under a lock and re-emit the summary into logFlow. Clearing drops the
 * service, cancels the scope, and stops and nulls the repository.
 */
package tv.athena.live.beauty.component.negative

import component.base.BaseComponentViewModel
import app.beauty.model.LoginedUser
import app.beauty.util.BeautyLog
import app.beauty.util.Nullables
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import tv.athena.live.beauty.ui.negativefeedback.NegativeFeedbackRepository
import tv.athena.live.beauty.utils.defaultScope
import tv.athena.live.videoeffect.api.IVideoEffectService

class NegativeComponentViewModel : BaseComponentViewModel<NegativeComponent>() {
    companion object {
        private const val TAG = "NegativeComponentViewModel"
    }
    /**
     * Holds the current repository, or null before the first successful createRepo and after
     * clearComponent.
     */
    val repoFlow = MutableStateFlow<NegativeFeedbackRepository?>(null)

    private var videoEffectService: IVideoEffectService? = null
    private var scope: CoroutineScope? = null
    private var debugEnabled: Boolean = false
    /**
     * One handler is shared by every scope built here, so uncaught coroutine failures are logged.
     */
    private val exceptionHandler: CoroutineExceptionHandler = ExceptionLogger()

    fun createRepo(component: NegativeComponent) {
        // Stops the previous repository's monitoring before a new one is built, so two
        // repositories never monitor at once.
        repoFlow.value?.stopMonitor()

        val context = component.componentContext

        val loginedUser: LoginedUser? = context.beautyContext.userState.currentUser.value
        // Logs 0 when no user is logged in.
        BeautyLog.logInfo(TAG, "createRepo: uid=${loginedUser?.uid ?: 0L}")
        // Builds the repository only when both the scope and the video effect service are available
        Nullables.letIfNotNull2(scope, videoEffectService) { scope1, videoEffectService1 ->
            NegativeFeedbackRepository(context, component, videoEffectService1, scope1).apply {
                repoFlow.tryEmit(this)
                collectDevInfo(component, this)
            }
        }
    }

    override fun clearComponent() {
        super.clearComponent()

        videoEffectService = null
        // Cancelling the scope also ends every collector that collectDevInfo launched in it.
        scope?.cancel()
        scope = null

        repoFlow.value?.stopMonitor()
        repoFlow.value = null
    }

    override fun attachComponent(component: NegativeComponent) {
        super.attachComponent(component)

        bindVideoEffect(component)
        restartCollection(component)
    }

    override fun onUserChange(userId: Long?, previousUserId: Long?) {
        super.onUserChange(userId, previousUserId)
        // The old scope is cancelled first, so collectors bound to the previous repository stop
        // before restartCollection builds new ones.
        cancelScope()
        getComponent()?.apply {
            restartCollection(this)
        }
    }

    fun cancelScope() {
        BeautyLog.logInfo(TAG, "[onUserDestroy]")
        scope?.cancel()
        scope = null
    }

    fun restartCollection(component: NegativeComponent) {
        // The added SupervisorJob replaces the parent's job in the context, so one failing
        // collector does not cancel the others, and cancelling this scope does not reach the
        // parent.
        scope = CoroutineScope(component.componentContext.coroutineScope.coroutineContext + Dispatchers.Default + SupervisorJob() + exceptionHandler)
        createRepo(component)
    }

    fun bindVideoEffect(component: NegativeComponent) {
        videoEffectService = component.componentContext.beautyContext.videoEffectService
    }

    val logFlow = MutableStateFlow("")
    fun collectDevInfo(component: NegativeComponent, feedbackRepository: NegativeFeedbackRepository) {
        // All four collectors write to this one map under its lock, so each summary shows the
        // latest value of every key seen so far.
        val info = HashMap<String, Any?>(3)
        scope?.launch {
            feedbackRepository.feedbackDataFlow.map {
                it?.facePosition == 1
            }.stateIn(this, SharingStarted.Eagerly, null).collect {
                synchronized(info) {
                    info["人像偏移"] = it
                    emitDevInfo(feedbackRepository, info)
                }
            }
        }
        scope?.launch {
            feedbackRepository.feedbackDataFlow.map {
                it?.fuzzyType == 1
            }.stateIn(this, SharingStarted.Eagerly, null).collect {
                synchronized(info) {
                    info["镜头污渍"] = it
                    emitDevInfo(feedbackRepository, info)
                }
            }
        }
        scope?.launch {
            // This value comes from the beauty context rather than from the repository.
            component.componentContext.beautyContext.faceDetectedFlow.collect {
                synchronized(info) {
                    info["包含人脸"] = it
                    emitDevInfo(feedbackRepository, info)
                }
            }
        }
        scope?.launch {
            feedbackRepository.identifyEnabledFlow.collect {
                synchronized(info) {
                    info["是否抖动"] = it
                    emitDevInfo(feedbackRepository, info)
                }
            }
        }
    }

    private fun emitDevInfo(feedbackRepository: NegativeFeedbackRepository, info: HashMap<String, Any?>) {
        // With debug off, the map is still updated, so turning debug on shows current values at
        // the next emission.
        if (!debugEnabled) {
            return
        }
        val builder = StringBuilder()
        builder.append("\n~~~~~ 负反馈信息: ~~~~~~~~")
        builder.append("\n提示阈值: ${feedbackRepository.toastTimingConfig}")
        // Keys come out in HashMap iteration order, not in the order they were first set.
        for (key in info.keys) {
            builder.append("\n$key: ${info[key]}")
        }
        logFlow.tryEmit(builder.toString())
    }

    fun setDebugEnabled(value: Boolean) {
        debugEnabled = value
    }
    /**
     * Logs any uncaught coroutine exception with its stack trace instead of rethrowing it.
     */
    private class ExceptionLogger() : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            BeautyLog.logErrorThrowable(TAG, "coroutine error", exception)
        }
    }
}
