/*
 * Manages the body-shaping effect (slim body and long leg) for one beauty session. It builds
 * BodyEffect objects from server effect lists and stored JSON parameters and stores them in
 * BodyEffectRepository. When rendering is enabled, each non-null repository state is pushed into
 * BodyEffectRender. Per-frame results from the video effect service's custom identifier feed two
 * counters of consecutive bad frames; reaching the threshold adds a tip to the shared tips
 * repository, and a good frame removes it. Collectors started in init react to face effect, face
 * count, panel visibility and tip-suppression flows, and a process lifecycle observer re-applies
 * stored parameters on every foreground start.
 */
package tv.athena.live.beauty.ui.business.effect.body

import android.content.Context
import app.beauty.effect.effectGroups

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.beauty.sticker.property.BodyEffect
import app.beauty.sticker.property.EditEffectItem
import app.beauty.sticker.property.EffectParam
import m.a.n.i.j.f.bodyeffect.repo.BodyEffectRepository
import effect.tips.model.EffectTipType
import effect.tips.model.EffectTipsRepository
import app.beauty.room.LiveBeautyContext
import app.beauty.effect.BeautyEffectRepo
import app.beauty.util.BeautyLog
import app.beauty.util.Nullables
import app.effect2.FrameDataHolder

import org.json.JSONObject

import tv.athena.live.beauty.component.beauty.statistics.BeautyStatisticsReport
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.business.effect.kind.FaceEffectRepository
import tv.athena.live.beauty.utils.isWholeBody
import tv.athena.live.beauty.utils.memberStateFlow
import tv.athena.live.videoeffect.api.IVideoEffectService
import tv.athena.live.videoeffect.api.identifier.custom.ICustomOriginIdentifierListener
import app.beauty.room.videoEffectService
import app.beauty.room.effectTips
import app.beauty.room.face.faceCount

/**
 * @Description: 人像相关特效管理类
 */
class BodyEffectManage(
    private val mScope: CoroutineScope,
    private val enableRender: Boolean,
    private val faceEffectRepoFlow: StateFlow<FaceEffectRepository?>,
    private val componentContext: LiveBeautyContext,
    private val switchNewBeautyStateFlow: StateFlow<Boolean>,
    private val statisticsReport: BeautyStatisticsReport?,
) {

    /**
     * Holds the current BodyEffect in bodyEffectState. Most methods read and write through it, and
     * an init collector forwards each non-null value to the renderer.
     */
    val bodyEffectRepo = BodyEffectRepository(mScope)
    /**
     * Face effect state taken from whichever FaceEffectRepository faceEffectRepoFlow currently
     * holds, null while none is present. Its isInvalidId value is read as the "use self" flag in
     * getBodyEditEffectItem and on foreground start.
     */
    private val faceEffectFlow =
        faceEffectRepoFlow.memberStateFlow(mScope) { it?.faceEffectState }
    /**
     * Created only when enableRender is true. Every use goes through ?., so with rendering off the
     * manager still tracks data and tips but draws nothing.
     */
    private var bodyEffectRender: BodyEffectRender? = null

    // 人体美型识别数据相关
    private var mLastFaceCount = -1
    /**
     * Consecutive bad slim-body frames since the last good frame or reset. With threshold 5,
     * frames 1 to 4 only count, frame 5 adds the tip, and frames 6 and later keep counting without
     * adding it again.
     */
    private var mSlimBodyBadTimes: Long = 0
    /**
     * Same streak counter as mSlimBodyBadTimes, but for long-leg frames and the LogLegBadType tip.
     */
    private var mLongLegBodyBadTimes: Long = 0
    /**
     * Set only after the multi-person tip was actually added, so checkFaceOverflowTips adds it at
     * most once until destroy clears the flag.
     */
    private var mFaceOverflowTipsAlreadyShow = false

    /**
     * Cancelled in destroy. Only the face-count and render-sync collectors are added to it; the
     * other collectors launched in init run for the lifetime of mScope.
     */
    private val jobs = mutableListOf<Job>()
    /**
     * Latest foreground re-apply job. It is cancelled before each new launch, so two ON_START
     * events in quick succession never run two re-applies at once.
     */
    private var foregroundJob: Job? = null
    /**
     * While true, identifier frame callbacks are ignored and both body tips are cleared. Switching
     * back to false resets the counters, so streaks restart from zero.
     */
    private val cannotShowBodyBadFlow = MutableStateFlow(false)

    /**
     * Observes the whole process lifecycle. It is added in init on the Main dispatcher and removed
     * in destroy.
     */
    private val mLifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        private fun onAppBackground() {
            BeautyLog.logInfo(TAG, "mLifecycleObserver onAppBackground ON_STOP")
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        private fun onAppForeground() {
            BeautyLog.logInfo(TAG, "mLifecycleObserver onAppForeground ON_START")
            // Each foreground start first clears the body effect without rendering.
            // updateBodyEffect(null) stops identification, destroys the render effect and empties
            // the repository; prepareEffect then rebuilds the effect from the provider's stored
            // params, rendering only when the face effect's isInvalidId is true.
            foregroundJob?.cancel()
            foregroundJob = mScope.launch {
                updateBodyEffect(null, mNeedRender = false)
                // 模拟 onActivityResume prepareEffect
                prepareEffect(
                    componentContext.liveBeautyConfig.bodyDataProvider
                        ?.getBodyEffectParamsOnForegroundResume(),
                    faceEffectFlow.value?.isInvalidId ?: false
                )
            }
        }
    }

    /**
     * Passed to BodyEffectRender at construction.
     */
    private val beautyRender: BeautyEffectRepo
        get() = componentContext.coreEffectDataApi

    /**
     * Chosen by the switchNewBeautyStateFlow value at read time, so prepareEffect searches for the
     * body pack in the list that matches the current mode.
     */
    private val effectGroups: List<EffectGroup>?
        get() = if (mSwitchNewBeauty) {
            componentContext.coreEffectDataApi.effectGroups.value
        } else {
            componentContext.coreEffectDataApi.recommendedGroupsFlow.value
        }

    /**
     * Also switched by mode on every read. awaitBodyEffectDataReady and prepareEffect search this
     * flow for the whole-body effect.
     */
    private val serverEffectsFlow: StateFlow<List<ServerEffect>?>
        get() = if (mSwitchNewBeauty) {
            componentContext.coreEffectDataApi.serverEffectsSnapshotFlow
        } else {
            componentContext.coreEffectDataApi.serverEffectFlow
        }

    private val context: Context
        get() = componentContext.liveBeautyConfig.context


    /**
     * The effectTips repository. Every tip in this class is added, removed and checked through it.
     */
    private val bodyEffectParams: EffectTipsRepository
        get() = componentContext.commonService.effectTips

    /**
     * This flow and the two below are collected in init; each time one becomes true, the matching
     * tip is added (logLegBadFlow to LogLegBadType, mulPersonsFlow to MulPersonsType, slimBadFlow
     * to SlimBadType).
     */
    private val badStatusFlow: StateFlow<Boolean>
        get() = componentContext.commonService.effectTips.logLegBadFlow


    private val tipsFlow: StateFlow<Boolean>
        get() = componentContext.commonService.effectTips.mulPersonsFlow

    private val applyFlow: StateFlow<Boolean>
        get() = componentContext.commonService.effectTips.slimBadFlow

    private val mSwitchNewBeauty: Boolean
        get() = switchNewBeautyStateFlow.value

    private val videoEffectService: IVideoEffectService
        get() = componentContext.commonService.videoEffectService

    companion object {
        /** 美型识别连续不合格次数门限值 */
        private const val SLIM_BAD_TIMES_THRESHOLD = 5

        /** 长腿识别连续不合格次数门限值 */
        private const val LONG_LEG_BAD_TIMES_THRESHOLD = 5
        /**
         * Either bid identifies the body pack. The config map is checked with BODY_PACK_ID first,
         * while effectGroups accepts either id.
         */
        private const val BODY_PACK_ID = "body811300"
        private const val BODY_PACK_ID_DYNAMIC = "body811"
        private const val TAG = "BodyEffectManage"
    }


    /**
     * 初始化：
     * 1. 人像识别数据回调，美型、长腿数据连续N次不合格时展示相应的提示
     * 2. 监听人脸特效、人脸数量、人像参数、提示状态及面板状态的变化
     */
    init {
        BeautyLog.logInfo(TAG, "init: ${hashCode()}")
        if (enableRender) {
            bodyEffectRender = BodyEffectRender(mScope, videoEffectService, beautyRender)
        }
        // The identifier is configured only if the service provides one. It is stopped at the end,
        // so frames arrive only after enableIdentify(true) in updateBodyEffect or holdOn(false).
        videoEffectService.getCustomIdentifier()?.apply {
            addIdentifyType(16)
            setCustomOriginListener(object : ICustomOriginIdentifierListener {
                // Runs once per identified frame. It reads which intensities the repository
                // currently holds on every call, so counting follows the latest effect.
                override fun onIdentifyCustomData(frameDataWrapper: FrameDataHolder) {
                    val beautyRets = frameDataWrapper.frameData.bodyDataArr.rets
                    val hasSlimBodyParam: Boolean = bodyEffectRepo.hasSlimBodyIntensity()
                    val hasLongLegParam: Boolean = bodyEffectRepo.hasLongLegIntensity()
                    val ignoreHandleStatus = cannotShowBodyBadFlow.value
                    BeautyLog.logDebug(
                        TAG,
                        "[init] bodyDataArr rets:${beautyRets.contentToString()}," +
                                " ignoreHandleStatus:$ignoreHandleStatus, hasSlimParam:$hasSlimBodyParam, hasLongLegParam:$hasLongLegParam"
                    )
                    // app控制当下无需处理人像美型类的状态回调，直接返回
                    if (ignoreHandleStatus) return
                    // 统计美型识别异常数据
                    if (hasSlimBodyParam) {
                        // The slim counter treats a frame as bad only when rets contains 5. The
                        // long-leg counter below also treats 3 as bad, so one frame can advance
                        // both streaks.
                        updateSlimBodyBadTimes(beautyRets.contains(5))
                    }
                    // 统计长腿识别异常数据
                    if (hasLongLegParam) {
                        updateLongLegBodyBadTimes(
                            beautyRets.contains(3) || beautyRets.contains(5)
                        )
                    }
                }
            })
            setIdentifyInterval(1.0)
            stopIdentify()
        }

        // 1. 人脸特效变化回调
        mScope.launch {
            // On every face effect change, streaks restart if slim or long-leg intensity is
            // present; otherwise identification is turned off, which also resets both counters.
            faceEffectFlow.collect {
                // 有人像美型或长腿相关美颜参数
                if (bodyEffectRepo.hasSlimBodyIntensity() || bodyEffectRepo.hasLongLegIntensity()) {
                    resetBadTimes()
                } else {
                    stopIdentify()
                }
            }
        }
        // 2. 人脸数量变化
        jobs.add(
            mScope.launch {
                // Only records the latest face count for checkFaceOverflowTips; this collector
                // never shows a tip itself.
                componentContext.commonService.faceDataFlow.collect {
                    BeautyLog.logInfo(TAG, "[init] bodyRepoFlow face count:${it.faceCount()}")
                    val faceCount = it.faceCount()
                    if (mLastFaceCount != faceCount) {
                        BeautyLog.logDebug(TAG, "[init] face change:$mLastFaceCount to $faceCount")
                        mLastFaceCount = faceCount
                    }
                }
            }
        )
        // 监听人像特效变化，同步到滤镜引擎
        jobs.add(
            mScope.launch {
                // Null states, such as after reset or resetData, are skipped, so clearing the
                // repository does not reach the renderer through this path; destroyEffect is
                // called separately.
                bodyEffectRepo.bodyEffectState
                    .collect {
                        val bodyEffect = it ?: return@collect
                        BeautyLog.logInfo(TAG, "[init] update render")
                        bodyEffectRender?.updateAllParams(bodyEffect)
                    }
            }
        )
        //美型数据未就绪提示
        mScope.launch {
            applyFlow.collect {
                if (it) {
                    bodyEffectParams.addTips(EffectTipType.SlimBadType)
                }
            }
        }
        mScope.launch {
            badStatusFlow.collect {
                if (it) {
                    bodyEffectParams.addTips(EffectTipType.LogLegBadType)
                }
            }
        }
        mScope.launch {
            tipsFlow.collect {
                if (it) {
                    bodyEffectParams.addTips(EffectTipType.MulPersonsType)
                }
            }
        }
        mScope.launch {
            // Because this is a StateFlow, emitting the same value twice does not run the
            // collector again; only real changes clear tips or reset counters.
            cannotShowBodyBadFlow.collect { cannotShowBodyBadStatus ->
                if (cannotShowBodyBadStatus) {
                    // 无论美型或长腿的气泡是否正在展示，都需要清除
                    bodyEffectParams.clearTips(
                        listOf(
                            EffectTipType.SlimBadType,
                            EffectTipType.LogLegBadType
                        )
                    )
                } else {
                    // 重新计算连续不合格次数
                    resetBadTimes()
                }
            }
        }
        // 监听美颜面板收起状态
        mScope.launch {
            // Each time the panel is hidden, the multi-person tip is checked against the params
            // currently in the repository.
            componentContext.panelShownFlow.collect {
                // 美颜面板已收起，可以显示气泡
                if (!it) {
                    // 增加气泡检测
                    checkFaceOverflowTips(
                        bodyEffectRepo.bodyEffectState.value?.useParams?.value
                    )
                }
            }
        }
        // The observer is registered on the Main dispatcher, since adding an observer to a
        // lifecycle has to happen on the main thread.
        mScope.launch {
            withContext(Dispatchers.Main) {
                registerLifecycleObserver()
            }
        }
    }


    /**
     * Zeroes both streaks and removes each tip only if it is showing, so calling this with no tips
     * visible just clears the counters.
     */
    fun resetBadTimes() {
        BeautyLog.logInfo(TAG, "[resetBodyBadTimes]")
        mSlimBodyBadTimes = 0
        if (bodyEffectParams.isTipsShowing(EffectTipType.SlimBadType)) {
            bodyEffectParams.removeTips(EffectTipType.SlimBadType)
        }
        mLongLegBodyBadTimes = 0
        if (bodyEffectParams.isTipsShowing(EffectTipType.LogLegBadType)) {
            bodyEffectParams.removeTips(EffectTipType.LogLegBadType)
        }
    }

    /**
     * Disables identification and also resets the streaks, so no stale count survives a stop.
     */
    private fun stopIdentify() {
        BeautyLog.logInfo(TAG, "[stopIdentify]")
        videoEffectService.getCustomIdentifier()?.enableIdentify(false)
        resetBadTimes()
    }

    /**
     * Same steps as resetData but in a different order: here the repository is cleared before the
     * render effect is destroyed.
     */
    suspend fun reset() {
        BeautyLog.logInfo(TAG, "[reset]")
        stopIdentify()
        bodyEffectRepo.updateBodyEffect(null)
        bodyEffectRender?.destroyEffect()
    }

    /**
     * holdOn(true) pauses the renderer and stops identification. holdOn(false) resumes
     * identification only when both a body effect and a renderer exist.
     */
    fun holdOn(holdOn: Boolean) {
        BeautyLog.logInfo(TAG, "[holdOn] holdOn:$holdOn")
        bodyEffectRender?.holdOn(holdOn)
        if (holdOn) {
            stopIdentify()
        } else {
            Nullables.letIfNotNull2(bodyEffectRepo.bodyEffectState.value, bodyEffectRender) { _, _ ->
                videoEffectService.getCustomIdentifier()?.enableIdentify(true)
            }
        }
    }

    /**
     * Destroys the render effect before clearing the repository, the reverse of reset.
     */
    suspend fun resetData() {
        BeautyLog.logInfo(TAG, "[resetData]")
        stopIdentify()
        bodyEffectRender?.destroyEffect()
        bodyEffectRepo.updateBodyEffect(null)
    }

    /**
     * Afterwards mLastFaceCount is 0 rather than -1, and the multi-person flag is cleared so the
     * tip can show again.
     */
    fun destroy() {
        BeautyLog.logInfo(TAG, "[destroy]")
        bodyEffectRepo.release()
        bodyEffectRender?.release()
        jobs.forEach { it.cancel() }
        jobs.clear()
        foregroundJob?.cancel()
        foregroundJob = null
        mFaceOverflowTipsAlreadyShow = false
        mLastFaceCount = 0
        ProcessLifecycleOwner.get().lifecycle.removeObserver(mLifecycleObserver)
    }


    /**
     * 设置是否忽略人像相关状态回调处理
     */
    fun setCannotShowBodyBadStatus(isBecomeBackground: Boolean) {
        BeautyLog.logInfo(TAG, "[setCannotShowBodyBadStatus] cannotShow:$isBecomeBackground")
        // tryEmit on a MutableStateFlow always succeeds; it sets the value that the collector in
        // init reacts to.
        cannotShowBodyBadFlow.tryEmit(isBecomeBackground)
    }

    /**
     * 上报人像参数的应用/取消
     */
    fun reportEffectApply(isApply: Boolean) {
        val bodyEffect = bodyEffectRepo.bodyEffectState.value ?: return
        BeautyLog.logInfo(
            TAG,
            "[reportEffectApply] isApply:$isApply report body useParams:${bodyEffect.useParams.value}"
        )
        // Only non-zero params with a "Default_" mapping are reported. For example,
        // SlimBodyIntensity at 0.3 looks up "Default_SlimBodyIntensity", and a missing mapping
        // skips that param silently.
        for ((paramName, param) in bodyEffect.useParams.value) {
            if (param.curValue != 0.0f) {
                statisticsReport?.ovoParamNameMapping?.get("Default_$paramName")?.apply {
                    if (isApply) {
                        statisticsReport?.basicBeautyApply(this.id, this.name, paramName, param.curValue, true)
                    } else {
                        statisticsReport?.basicBeautyCancel(
                            this.id, this.name, paramName, param.curValue, false, true, null
                        )
                    }
                }
            }
        }
    }

    /**
     * 人像美型识别数据统计，连续5次识别不合格，则展示异常Tips。
     */
    private fun updateSlimBodyBadTimes(isBad: Boolean) {
        BeautyLog.logDebug(TAG, "[updateSlimBodyBadTimes] isBad:$isBad, mSlimBodyBadTimes:${mSlimBodyBadTimes}")
        if (isBad) {
            mSlimBodyBadTimes++
            if (mSlimBodyBadTimes > SLIM_BAD_TIMES_THRESHOLD) {
                return
            }
            // Equality means the tip is requested exactly once per streak, even though the counter
            // keeps growing past the threshold.
            if (mSlimBodyBadTimes == SLIM_BAD_TIMES_THRESHOLD.toLong()) {
                bodyEffectParams.apply {
                    if(! isTipsShowing(EffectTipType.SlimBadType))addTips(EffectTipType.SlimBadType)
                }
            }
        } else {
            // One good frame ends the streak, so the tip needs another five consecutive bad frames
            // to return.
            mSlimBodyBadTimes = 0
            bodyEffectParams.apply {
                if(isTipsShowing(EffectTipType.SlimBadType)) {
                    removeTips(EffectTipType.SlimBadType)
                }
            }
        }
    }

    /**
     * 人像长腿识别数据统计，连续5次识别不合格，则展示异常Tips。
     */
    private fun updateLongLegBodyBadTimes(isBad: Boolean) {
        BeautyLog.logDebug(
            TAG,
            "[updateLongLegBodyBadTimes] isBad:$isBad, mLongLegBodyBadTimes:${mLongLegBodyBadTimes}"
        )
        if (isBad) {
            mLongLegBodyBadTimes++
            if (mLongLegBodyBadTimes > LONG_LEG_BAD_TIMES_THRESHOLD) {
                return
            }
            // Same rule as the slim counter: the tip is added only on the frame where the count
            // equals the threshold.
            if (mLongLegBodyBadTimes == LONG_LEG_BAD_TIMES_THRESHOLD.toLong()) {
                bodyEffectParams.apply {
                    if(! isTipsShowing(EffectTipType.LogLegBadType)) {
                        addTips(EffectTipType.LogLegBadType)
                    }
                }
            }
        } else {
            mLongLegBodyBadTimes = 0
            bodyEffectParams.apply {
                if(isTipsShowing(EffectTipType.LogLegBadType)) {
                    removeTips(EffectTipType.LogLegBadType)
                }
            }
        }
    }

    /**
     * 检测当前是否需要显示 多人脸气泡tips 气泡
     * 当未超过1人时，没有美型、大长腿特效时，不展示气泡
     */
    private fun checkFaceOverflowTips(useParams: Map<String, EffectParam>?) {
        BeautyLog.logInfo(
            TAG,
            "[checkFaceOverflowTips] mFaceOverflowTipsAlreadyShow:$mFaceOverflowTipsAlreadyShow" +
                    ", mLastFaceCount:$mLastFaceCount, useParams:$useParams"
        )
        // 多人脸的气泡已经展示过了，不再展示
        if (mFaceOverflowTipsAlreadyShow) {
            return
        }
        // 小于2张脸，不展示气泡
        if (mLastFaceCount <= 1) {
            return
        }
        // 没有美型、大长腿特效，不展示气泡
        if (useParams == null ||
            ((useParams["SlimBodyIntensity"]?.curValue ?: 0f) == 0f &&
                    (useParams["LongLegIntensity"]?.curValue ?: 0f) == 0f)
        ) {
            return
        }
        // 显示多人脸气泡
        val result = bodyEffectParams.addTips(EffectTipType.MulPersonsType)
        BeautyLog.logInfo(TAG, "[checkFaceOverflowTips] try to add mul face tip, result:$result")
        if (result) {
            mFaceOverflowTipsAlreadyShow = true
        }
    }

    /**
     * 注册AppLifecycle观察者
     */
    private fun registerLifecycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(mLifecycleObserver)
    }

    /**
     * JSONObject.optDouble returns NaN for a missing or non-numeric value. That becomes 0f here,
     * and prepareEffect then skips the param.
     */
    private fun toFloatSafe(it: Double): Float {
        return it.toFloat().takeUnless { a -> a.isNaN() } ?: 0f
    }

    private fun createBodyEffect(it: ServerEffect): BodyEffect {
       return BodyEffect(it.id, it.name, it.md5)
    }

    /**
     * Renders only when the effect is non-null, mNeedRender is true and a renderer exists; every
     * other case stops identification and destroys the render effect. The repository is always
     * updated last, so the init collector pushes params after renderEffect.
     */
    private suspend fun updateBodyEffect(bodyEffect: BodyEffect?, mNeedRender: Boolean = true) {
        BeautyLog.logInfo(TAG, "[updateBodyEffect] needRender:$mNeedRender, bodyEffect:$bodyEffect")
        var mRender = false
        if (bodyEffect != null && mNeedRender) {
            videoEffectService.getCustomIdentifier()?.enableIdentify(true)
            bodyEffectRender?.let {
                it.renderEffect(bodyEffect)
                mRender = true
            }
        }
        if (!mRender) {
            stopIdentify()
            bodyEffectRender?.destroyEffect()
        }
        bodyEffectRepo.updateBodyEffect(bodyEffect)
    }

    /**
     * 保证人体效果准备就绪
     */
    private suspend fun ensureBodyEffectReady() {
        // When the repository already holds an effect, this returns at once; otherwise it suspends
        // until server data is ready.
        val hasBodyEffect = bodyEffectRepo.bodyEffectState.value != null
        BeautyLog.logInfo(TAG, "[ensureBodyEffectReady] hasBodyEffect:$hasBodyEffect, mSwitchNewBeauty:$mSwitchNewBeauty")
        if (hasBodyEffect) {
            BeautyLog.logInfo(TAG, "[ensureBodyEffectReady] end")
        } else {
            // 等待人体效果数据ready
            val bodyEffect = awaitBodyEffectDataReady()
            BeautyLog.logInfo(TAG, "[ensureBodyEffectReady] bodyEffect:$bodyEffect")
            if (bodyEffect != null) {
                updateBodyEffect(bodyEffect)
            } else {
                BeautyLog.logWarn(TAG, "[ensureBodyEffectReady] bodyEffect not found, ignore!")
            }
            BeautyLog.logInfo(TAG, "[ensureBodyEffectReady] end")
        }
    }

    /**
     * 等待人体效果数据ready
     */
    private suspend fun awaitBodyEffectDataReady(): BodyEffect? {
        // Suspends until the list contains a whole-body effect, then until the config map holds
        // the body pack. On a StateFlow, which never completes, firstOrNull waits until its
        // predicate matches.
        serverEffectsFlow.firstOrNull { serverEffects ->
            !serverEffects.isNullOrEmpty() && serverEffects.find(::isWholeBody) != null
        }
        componentContext.coreEffectDataApi.getEffectMapFlow().filterNotNull().firstOrNull { configMap ->
            val bodyConfig = configMap[BODY_PACK_ID]
                ?: configMap[BODY_PACK_ID_DYNAMIC]
            bodyConfig != null
        }
       // Reads the current value after both waits; returns null if the whole-body effect is gone
       // by then.
       val serverEffect= serverEffectsFlow.value?.find(::isWholeBody)
        return serverEffect?.let(::createBodyEffect)
    }

    /**
     * 打开本人使用单个人像分类
     */
    suspend fun getBodyEditEffectItem(it: ServerEffect): EditEffectItem? {
        BeautyLog.logInfo(TAG, "[getBodyEditEffectItem] wait firstOrNull faceEffect ", )
        //等待FaceLive 回调
        faceEffectFlow.firstOrNull { value -> value != null }
        val isUseSelf = faceEffectFlow.value?.isInvalidId ?: false
        BeautyLog.logInfo(TAG,
            "[getBodyEditEffectItem] body effect:$it, isUseSelf:$isUseSelf",
        )

        // On the use-self path, the result is null when the current body effect has no param for
        // the topicName. Otherwise a zero-value item is returned, with an empty param name if
        // topicName is null.
        return if (isUseSelf) {
            ensureBodyEffectReady()
            val curBodyEffect = bodyEffectRepo.bodyEffectState.value
            BeautyLog.logInfo(TAG, "[getBodyEditEffectItem] curBodyEffect:$curBodyEffect")
            val effectParam = curBodyEffect?.useParams?.value?.get(it.topicName)
            BeautyLog.logInfo(TAG, "[getBodyEditEffectItem] effectParam:$effectParam")
            effectParam?.run {
                EditEffectItem(
                    it.id, it.name,
                    this.paramName,
                    "BODY",
                    this.curValue,
                    it.minValue,
                    it.maxValue
                )
            }
        } else {
            EditEffectItem(
                it.id, it.name,
                it.topicName ?: "",
                "BODY",
                0f, it.minValue,
                it.maxValue
            )
        }
    }

    /**
     * 更新人像参数
     */
    suspend fun updateParamValue(paramName: String, value: Float) {
        BeautyLog.logInfo(TAG, "[updateParamValue] paramName:$paramName, value:$value")
        // Does nothing if the param is not in useParams. The renderer gets the new value before
        // the repository, so the change shows without waiting for the state collector.
        ensureBodyEffectReady()
        val bodyEffect = bodyEffectRepo.bodyEffectState.value
        val effectParam = bodyEffect?.useParams?.value?.get(paramName)
        effectParam?.run {
            val newParam = copy().also { it.curValue = value }
            // 更新到算法实时生效
            bodyEffectRender?.updateParam(newParam)
            // 更新到数据仓库
            bodyEffectRepo.updateBodyEffectParam(paramName,newParam)
        }
    }


    /**
     * 根据 jsonObject 恢复人像参数并更新人体效果；isUseSelf 时渲染，有参数则上报应用。
     */
    suspend fun prepareEffect(
        jsonObject: JSONObject?,
        isUseSelf: Boolean,
    ) {
        BeautyLog.logInfo(TAG, "[prepareEffect] isUseSelf:$isUseSelf, jsonObject:$jsonObject")
        // A null JSON object leaves the current body effect untouched.
        if (jsonObject == null) {
            return
        }
        try {
            // 延迟200ms再设置body effect
            delay(200)
            val bodySimpleFace = serverEffectsFlow.value?.find { isWholeBody(it) }
            if (bodySimpleFace == null) {
                BeautyLog.logWarn(
                    TAG,
                    "[prepareEffect] can not find body simple face, prepareEffect ignore!",
                )
                return
            }
            BeautyLog.logInfo(TAG,"[prepareEffect] bodySimpleFace:$bodySimpleFace, mSwitchNewBeauty:$mSwitchNewBeauty",)
            // A missing body pack, or one with an empty emoticonsList, stops the restore with only
            // a warning.
            val configPackConfig = effectGroups?.find {
                it.bid == BODY_PACK_ID || it.bid == BODY_PACK_ID_DYNAMIC
            }
            val bodyDetails = configPackConfig?.emoticonsList?.takeIf { it.isNotEmpty() }
            if (bodyDetails == null) {
                BeautyLog.logWarn(
                    TAG,
                    "[prepareEffect] can not find body detail, prepareEffect ignore!",
                )
                return
            }
            BeautyLog.logInfo(TAG, "[prepareEffect] bodyDetails:$bodyDetails")
            val bodyEffectToPrepare = BodyEffect(bodySimpleFace.id, bodySimpleFace.name, bodySimpleFace.md5)
            val useParams = mutableMapOf<String, EffectParam>()
            jsonObject.run {
                // Only non-zero values whose key matches a topicName in bodyDetails are kept. For
                // example, {"SlimBodyIntensity":0.4,"LongLegIntensity":0,"Other":0.2} keeps only
                // SlimBodyIntensity, provided it is listed.
                keys().forEach {
                    val value = toFloatSafe(optDouble(it))
                    //过滤掉不存在的参数
                    val paramExists = bodyDetails.any { item ->
                        item.topicName == it
                    }
                    if (value == 0f || !paramExists) {
                        BeautyLog.logWarn(
                            TAG,
                            "[prepareEffect] paramName:$it, value:$value," +
                                    " paramExists:$paramExists, param restore ignore!"
                        )
                        return@forEach
                    }
                    useParams[it] = EffectParam(it, value, "BODY")
                }
            }
            BeautyLog.logInfo(TAG, "[prepareEffect] prepare useParams:$useParams")

            // isUseSelf is passed as mNeedRender, so in the other case the effect is stored in the
            // repository without rendering and identification stays off.
            bodyEffectToPrepare.run {
                updateUseParams(useParams)
                // 更新，isUseSelf 时触发渲染
                updateBodyEffect(this, isUseSelf)
            }

            // Reads the state back after the update, so the check below sees exactly what the
            // repository now holds.
            val bodyEffect = bodyEffectRepo .bodyEffectState.value
            val beautyParam = bodyEffect?.useParams?.value
            BeautyLog.logInfo(TAG, "useParams:$beautyParam")
            // The apply is reported only on the rendering path and only when at least one param
            // was restored.
            if (isUseSelf && !beautyParam.isNullOrEmpty()) {
                reportEffectApply(true )
            }
        } catch (e: Exception) {
            BeautyLog.logErrorThrowable(TAG, "[prepareEffect] error:", e)
        }
    }

}
