package tv.athena.live.beauty.component.common.bubble

import app.beauty.live.core.component.R
import app.beauty.room.LiveBeautyContext
import app.beauty.room.liveState
import app.beauty.room.bubble.BubbleProcessState
import app.beauty.model.EntryBubbleInfo
import app.beauty.live.LiveState
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import app.beauty.util.SpUtils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tv.athena.live.beauty.ui.bridge.appRuntime

/**
 * 判断前置&直播气泡展示时机
 */
class BubbleManage(
    private val componentContext: LiveBeautyContext
) {

    /**
     * Null until initBubbleData and again after reset. While null, checkIfShowPreviewBubble
     * launches nothing.
     */
    private var scope: CoroutineScope? = null

    /**
     * Logs failures from the launched checks instead of passing them on. With the SupervisorJob,
     * one failure does not cancel the other coroutines.
     */
    private val exceptionHandler = ExceptionHandler(CoroutineExceptionHandler.Key)

    private val mutablePreviewState = MutableStateFlow<EntryBubbleInfo?>(null)
    val previewState: StateFlow<EntryBubbleInfo?> get() = mutablePreviewState

    /**
     * 前置页面气泡
     */
    fun checkIfShowPreviewBubble() {
        BeautyLog.logInfo(TAG, "checkIfShowPreviewBubble")
        // Each call starts a new coroutine on Dispatchers.Default. At most one bubble is emitted
        // per call: the beauty bubble first, the matting bubble on a later call.
        scope?.launch innerLaunch@{
            // 已经展示过其他气泡在执行中，当前不执行
            if (BubbleProcessState.isAlreadyShowBubbleInProcess) {
                BeautyLog.logInfo(TAG, "checkIfShowPreviewBubble isAlreadyShowPreviewBubbleInProcess ignore")
                return@innerLaunch
            }

            // 气泡已经展示完
            if (isAlreadyAllPreviewBubbleDone()) {
                BeautyLog.logInfo(TAG, "checkIfShowPreviewBubble isAlreadyAllPreviewBubbleDone ignore")
                return@innerLaunch
            }

            // 直播中
            if (componentContext.commonService.liveState.stateFlow.value is LiveState.LiveOnAirState) {
                BeautyLog.logInfo(TAG, "checkIfShowPreviewBubble EntShowLiveStage.OnAir ignore")
                return@innerLaunch
            }

            // 结束直播中
            if (componentContext.commonService.liveState.stateFlow.value is LiveState.LiveEndedState) {
                BeautyLog.logInfo(TAG, "checkIfShowPreviewBubble EntShowLiveStage.LiveEnded ignore")
                return@innerLaunch
            }

            // 美颜气泡没有展示过
            if (!isBeautyBubbleShown()) {
                val previewBubble = EntryBubbleInfo(
                    "1",
                    BeautyInjects.safeContextWrapper.getString(R.string.bui_bubble_beauty_bubble_tip),
                    null
                )
                mutablePreviewState.tryEmit(previewBubble)
                // The flag is saved as soon as the bubble is emitted, so each bubble is offered at
                // most once for this preferences store.
                setBeautyBubbleShown(true)

                // 0.标记正在执行气泡
                BubbleProcessState.isAlreadyShowBubbleInProcess = true

                BeautyLog.logInfo(
                    TAG,
                    "checkIfShowPreviewBubble success show beauty bubble"
                )
                return@innerLaunch
            }

            // 抠背&抠绿幕气泡都展示过
            if (isMattingBubbleShown()) {
                return@innerLaunch
            }

            BeautyLog.logInfo(
                TAG,
                "checkIfShowPreviewBubble waiting start isMattingInBlackList:${isMattingInBlackList()}"
            )
            // The blacklist and orientation checks below run after this 2000 ms wait. The live
            // state is not checked again afterwards.
            delay(2000)

            // 抠绿幕气泡没有展示过

            if (isMattingInBlackList()) {
                BeautyLog.logInfo(
                    TAG,
                    "checkIfShowPreviewBubble isMattingInBlackList ignore"
                )
                return@innerLaunch
            }

            if (appRuntime.isLandScape) {
                BeautyLog.logInfo(
                    TAG,
                    "checkIfShowPreviewBubble isLandScape ignore"
                )
                return@innerLaunch
            }

            val previewBubble = EntryBubbleInfo(
                "2",
                BeautyInjects.safeContextWrapper.getString(R.string.bui_bubble_green_matting_bubble_tip),
                null
            )
            mutablePreviewState.tryEmit(previewBubble)
            setMattingBubbleShown(true)

            // 2.标记正在执行气泡
            BubbleProcessState.isAlreadyShowBubbleInProcess = true
            BeautyLog.logInfo(
                TAG,
                "checkIfShowPreviewBubble success show matting bubble"
            )
        }
    }

    /**
     * The log reads both preferences a second time, separately from result.
     */
    fun isAlreadyAllPreviewBubbleDone(): Boolean {
        val result = isBeautyBubbleShown() && isMattingBubbleShown()
        BeautyLog.logInfo(
            TAG,
            "isAlreadyAllPreviewBubbleDone " +
                    "beautyBubbleKey=${isBeautyBubbleShown()} " +
                    "mattingBubbleKey=${isMattingBubbleShown()}"
        )
        return result
    }

    /**
     * Returns false when coreEffectDataApi or its resource list is null.
     */
    fun isMattingInBlackList(): Boolean {
        val blackList = componentContext.coreEffectDataApi?.resourceIds?.value
        BeautyLog.logInfo(TAG, "isMattingInBlackList blackList:${blackList}")
        return blackList?.contains("matting") ?: false
    }

    fun reset() {
        BeautyLog.logInfo(TAG, "reset")
        // Cancelling also drops a matting check still waiting in its delay.
        scope?.cancel()
        scope = null
    }

    fun isBeautyBubbleShown(): Boolean {
        return SpUtils.getDefaultPreferences()
            .getBoolean(BEAUTY_BUBBLE_SHOW, false)
    }

    fun isMattingBubbleShown(): Boolean {
        return SpUtils.getDefaultPreferences()
            .getBoolean(MATTING_BUBBLE_SHOW, false)
    }

    fun initBubbleData() {
        BeautyLog.logInfo(TAG, "initUserBubbleData")
        scope?.cancel()
        // The added SupervisorJob has no parent and replaces the job from componentContext.scope.
        // Cancelling that scope therefore does not stop this one; reset or another initBubbleData
        // does.
        scope = CoroutineScope(
            componentContext.scope.coroutineContext
                .plus(Dispatchers.Default)
                .plus(SupervisorJob())
                .plus(exceptionHandler)
        )
        // 加载前置气泡
        mutablePreviewState.tryEmit(null)
        // The state was cleared to null just above, so observers drop any bubble left over from an
        // earlier run before this check.
        checkIfShowPreviewBubble()

        checkOnliveBubble()
    }

    fun checkOnliveBubble() {
        BeautyLog.logInfo(TAG, "checkIfShowOnliveBubble do nothing")
    }

    fun setBeautyBubbleShown(value: Boolean) {
        BeautyLog.logInfo(TAG, "set beautyBubbleKey=${value}")
        // apply writes to disk asynchronously, but the in-memory value changes at once, so
        // isBeautyBubbleShown sees it straight away.
        SpUtils.getDefaultPreferences().edit()
            .putBoolean(BEAUTY_BUBBLE_SHOW, value).apply()
    }

    fun setMattingBubbleShown(value: Boolean) {
        BeautyLog.logInfo(TAG, "set mattingBubbleKey=${value}")
        SpUtils.getDefaultPreferences().edit()
            .putBoolean(MATTING_BUBBLE_SHOW, value).apply()
    }

    companion object {
        /**
         * 记录美颜气泡是否展示过
         */
        private const val BEAUTY_BUBBLE_SHOW = "beauty_tips_show_status_key_new"

        /**
         * 记录抠绿幕气泡是否展示过
         */
        private const val MATTING_BUBBLE_SHOW = "sp_key_bubble_show_matting_bubble_key_"
        private const val TAG = "BubbleManage"
    }

    /**
     * Registered under CoroutineExceptionHandler.Key, so it acts as the handler for the bubble
     * scope.
     */
    private class ExceptionHandler(key: CoroutineContext.Key<CoroutineExceptionHandler>) :
        AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            BeautyLog.logErrorThrowable(TAG, "[mUserCoroutineHandler] coroutine error", exception)
        }
    }
}
