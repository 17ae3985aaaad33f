/*
 * Drives one video-effect render that composites a matting background behind the subject.
 * renderEffect creates or rebuilds the render at layer 800 from the effect's first file. It
 * publishes the result in renderInfoFlow and then sends the current background resource as a
 * replaceBackground JSON command. The init block starts a collector that combines renderInfoFlow
 * with the repository's parameter and settings flows. For green-background effects, each emission
 * writes filter values into the EffectInfo, forwards them to the render, and fills configured
 * defaults for parameters not in use. setMattingBgRes, the render's onEffect callback and render
 * creation all go through updateBgResToRender, which sends a path only when the resource type fits
 * the rendered effect type.
 */
package tv.athena.live.beauty.component.matting.render

import app.beauty.matting.params.MattingRenderInfo
import app.matting.green.util.toSafeFloat
import app.matting.green.util.toSafeInt
import m.a.n.i.g.effect.VirtualBgResFile as VirBgResFile
import m.a.n.i.g.effect.formatServerEffects
import app.matting.effect.MattingEffect
import app.matting.effect.getSafeFaceDelValue
import effect.render.createEffect
import app.beauty.util.BeautyLog
import app.effect2.RenderParams
import sdk.video.live.effect.impl.callback.EffectEventAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import tv.athena.live.beauty.component.matting.MattingComponentViewModel
import tv.athena.live.beauty.component.matting.data.GreenMattingParam
import tv.athena.live.beauty.component.matting.repository.GreenMattingRepository
import tv.athena.live.beauty.core.api.IOrientationChanged
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.matting.model.MattingResType
import tv.athena.live.videoeffect.api.EffectInfo
import tv.athena.live.videoeffect.api.IVideoEffectService
import tv.athena.live.videoeffect.api.render.IVideoEffectRender

/**
 * Both viewModel and repository may be null. With a null repository no parameters are ever
 * collected. With a null viewModel the landscape reset, the backup background path and the
 * open-state report are skipped.
 */
class MattingBgEffectRender(
    private val scope: CoroutineScope,
    private val videoEffectService: IVideoEffectService,
    private val viewModel: MattingComponentViewModel?,
    private val repository: GreenMattingRepository?,
) : IOrientationChanged {

    companion object {
        private const val TAG = "MattingBgEffectRender"
    }

    //生效的滤镜
    private var currentEffect: MattingEffect? = null

    /**
     * Resolved once at construction through the nullable chain. If any link is null, it stays null
     * and createBgEffectRender never takes its skip branch.
     */
    private val mattingConfig = viewModel?.component?.componentContext?.beautyContext?.mattingConfig

    //当前的渲染结果
    private val renderInfoFlow: MutableStateFlow<MattingRenderInfo?> = MutableStateFlow(null)

    //当前底层背景资源
    private var currentBgRes: MattingEffect? = null

    //当前的渲染器
    private var effectRender: IVideoEffectRender? = null

    //暂停渲染
    private var holdOn = false

    /** Whether the render is being changed; the view model waits for it to be false before handing on a background. */
    var doingUpdateChange = false

    init {
        // Started once per instance, and the collection lasts as long as scope and the upstream
        // flows do.
        collectParamsChange()
    }

    /**
     * 横竖屏变化
     */
    override fun onOrientationChanged(isLandscape: Boolean) {
        BeautyLog.logInfo(TAG, "[onOrientationChanged] isLandscape = $isLandscape mCurrentffect=$currentEffect")
        // The old effect is always destroyed first. The effect is then rebuilt through
        // renderEffect, which skips when sytaToFlow is true; in that case nothing is rendered but
        // currentEffect is kept.
        effectRender?.destroyEffect()
        // Only when turning to landscape with an effect active are the view model's background
        // file and background effect cleared. This runs in its own coroutine, separate from the
        // rebuild launched below.
        if (currentEffect != null && isLandscape) {
            scope.launch {
                viewModel?.mattingEffectRepositoryFlow?.value?.updateMattingBgResFile(null)
                viewModel?.mattingEffectRepositoryFlow?.value?.updateCurMattingBgEffect(null, null)
            }
        }
        // The shadowing name captures the effect at this moment, so a later clearEffect does not
        // cancel this rebuild.
        currentEffect?.let { currentEffect ->
            scope.launch {
                renderEffect(effect = currentEffect)
            }
        }
    }

    /**
     * Destroys the rendered effect and clears the render info only when one exists, but always
     * drops currentEffect, so a later orientation change rebuilds nothing. The render object and
     * currentBgRes are kept, and the next renderEffect reuses that render.
     */
    fun clearEffect() {
        if (renderInfoFlow.value != null) {
            BeautyLog.logInfo(TAG, "[destroyEffect]  mCurRenderInfo=${renderInfoFlow.value}")
            effectRender?.destroyEffect()
            // Emitting null makes the combined collector produce null, which its emit ignores, so
            // no parameters are pushed until a new render exists.
            renderInfoFlow.tryEmit(null)
        }
        currentEffect = null
    }

    /**
     * Checks run in order: a render result must exist, then a background resource. With no
     * resource, an empty path is sent and the backup path is tried. Otherwise the resource type,
     * the render type and their match must all be known before the first file's path is sent.
     * Example: a VIDEO_EFFECT render with a VIDEO_RES resource and no green matting sends resPath
     * without resType.
     */
    private fun updateBgResToRender() {
        BeautyLog.logInfo(
            TAG,
            "[updateCurBgResToRender] mCurRenderInfo=${renderInfoFlow.value} mCurBgRes=$currentBgRes",
        )
        if (renderInfoFlow.value == null) {
            BeautyLog.logInfo(TAG, "[updateCurBgResToRender] ignore mCurRenderInfo null")
            return
        }
        val curMattingResType = currentBgRes?.resType
        if (currentBgRes == null) {
            BeautyLog.logInfo(TAG, "[updateCurBgResToRender] ignore  mCurBgRes null")
            // The empty path goes out first, so any backup path arrives as a second command after
            // the clear.
            sendEffectFilePath(null, "", null)
            checkIfSetBackupBgRes()
            return
        }
        if (curMattingResType == null) {
            BeautyLog.logWarn(TAG, "[updateCurBgResToRender] ignore  bgResType null")
            return
        }

        val curRenderResType = renderInfoFlow.value?.resType
        if (curRenderResType == null) {
            BeautyLog.logWarn(
                TAG,
                "[updateCurBgResToRender] ignore  curRenderResType null",
            )
            return
        }
        val hasGreenMatting = currentBgRes?.hasGreenMatting
        if (!isBgResTypeMatch(
                curRenderResType,
                curMattingResType,
                hasGreenMatting,
            )
        ) {
            BeautyLog.logWarn(TAG, "[updateCurBgResToRender] ignore  isBgResTypeMatchRenderType false")
            return
        }
        // Only the first file is used. A null or empty list is logged.
        val virBgResFile = currentBgRes?.bgResFileList?.firstOrNull()
        if (virBgResFile == null) {
            BeautyLog.logWarn(
                TAG,
                "[updateCurBgResToRender] ignore virBgResFile null",
            )
            return
        }
        val resPath: String = virBgResFile.bgFilePath ?: run {
            BeautyLog.logWarn(
                TAG,
                "[updateCurBgResToRender] ignore resPath null",
            )
            return
        }
        // 绿幕背景需要带上资源类型
        val resType = if (hasGreenMatting == true) {
            // Any green resource type other than VIDEO_RES, IMAGE_RES included, is tagged image.
            if (curMattingResType == MattingResType.VIDEO_RES) "video" else "image"
        } else null
        sendEffectFilePath(virBgResFile, resPath, resType)
    }

    /**
     * 监听参数，特效，配置的变化
     */
    private fun collectParamsChange() {
        BeautyLog.logInfo(TAG, "[collectParamsChange]")
        scope.launch {
            if (repository != null) {
                // combine emits once all three flows have a value and again whenever any of them
                // changes. So a parameter change, a settings change and a new render each reapply
                // the whole parameter map.
                val mattingBgResChangeFlow = combine(
                    renderInfoFlow,
                    repository.bgEffectParamsFlow,
                    repository.settingResListFlow,
                ) { renderInfo, layersParamsInfo, settings ->
                    BeautyLog.logDebug(TAG, "useParams=$layersParamsInfo " + "settingList=${settings?.formatServerEffects()} renderInfo=${renderInfo?.summary}")
                    // A null render info maps to null, so emit returns before touching any filter.
                    if ( renderInfo != null) {
                        Triple(
                            renderInfo,
                            layersParamsInfo,
                            settings
                        )
                    } else null
                }
                mattingBgResChangeFlow.collect(object : FlowCollector<Triple<MattingRenderInfo, Map<String, GreenMattingParam>?, List<ServerEffect>?>?> {
                    override suspend fun emit(value: Triple<MattingRenderInfo, Map<String, GreenMattingParam>?, List<ServerEffect>?>?) {
                        if (value == null) return
                        val (info, layers, settings) = value
                        BeautyLog.logDebug(TAG, "mattingRenderInfo=${info.summary} " + "params=$layers settingList=${settings?.formatServerEffects()}")
                        // Only the first EffectInfo is targeted; createBgEffectRender is the only
                        // place that publishes a non-null render info, and it always builds a
                        // one-entry list.
                        val effectInfo = if (info.effectInfo.isNotEmpty()) info.effectInfo!![0] else null
                        if (info.resType == MattingResType.GREEN_BG_EFFECT) {
                            //需要区分绿幕效果和普通视频特效
                            layers?.takeIf { it.isNotEmpty() }?.forEach { (_, matting) ->
                                if (matting.paramName == "BgBokehBlurOffset") {
                                    // BgBokehBlurOffset is the only name sent as an integer
                                    // through the V2 filter list. Every other name is converted
                                    // with toSafeFloat and applied to the V1 filter list, where a
                                    // null result is only logged.
                                    setFilterParamsV2(effectInfo, matting.paramName, 1, matting.curValue)
                                    BeautyLog.logInfo(TAG, "[collectChange] set bg int params, name=${matting.paramName} ,value=${matting.curValue} effectInfo=${effectInfo?.summary}")
                                } else {
                                    setFilterParams(effectInfo, matting.paramName, matting.curValue.toSafeFloat())
                                    BeautyLog.logInfo(TAG, "[collectChange] set bg float params, name=${matting.paramName} ,value=${matting.curValue} effectInfo=${effectInfo?.summary}")
                                }
                            }
                            // Sent as boolean false on every green-background emission, after the
                            // layer parameters have been applied.
                            setColorAdjFlag(effectInfo)
                            // Runs last so that parameters missing from the in-use map get their
                            // configured defaults, while those present keep the values just
                            // applied.
                            checkSetDefaultParams(effectInfo, settings, layers)
                        } else {
                            //渲染普通效果则不做处理
                            BeautyLog.logInfo(TAG, "collectParamsChange not green bg effect，ignore")
                        }
                    }
                })
            } else BeautyLog.logInfo(TAG, "collectParamsChange error greenMattingRepository null")
        }
    }
    private fun setColorAdjFlag(effectInfo: EffectInfo?) {
        BeautyLog.logInfo(TAG, "setColorAdjFlag")
        effectInfo?.let {
            setFilterParamsV2(effectInfo, "colorAdjFlag", 2, "0")
        }
    }

    /**
     * Walks every filter in the V1 list and updates each one that has a parameter of this name.
     * The value is stored before it is pushed to the render. A filter lacking the name is logged
     * once per filter. Example: stored 0.5 with new 0.5 does nothing; new 0.7 stores and sends
     * 0.7.
     */
    private fun setFilterParams(effectInfo : EffectInfo?, paramName: String, curPercent: Float?) {
        effectInfo?.filterList?.forEach { filter ->
            filter.filterParams?.find { paramName == it.name }?.let {
                val curValue = curPercent
                if (curValue != null) {
                    if (curValue != it.floatVal) {
                        it.floatVal = curValue
                        // The config value is looked up only for the log line.
                        val configValue = repository?.findParamNameConfigValue(paramName, GreenMattingParam.ParamsType.BG.id)
                        BeautyLog.logInfo(TAG, "[setFilterParams] set filter params, param =$it configValue=$configValue")
                        effectRender?.setFilterParam(it.paramIndex, paramName, it.floatVal)
                        // After a LightWrapLevel change, the LightWrapFlag boolean is also set to
                        // true through the V2 list.
                        applyLightWrapFlag(effectInfo,paramName) //灯光投影则同步一下参数
                    }
                } else {
                    BeautyLog.logWarn(TAG, "[setFilterParams] set filter params fail!!  curPercent null: $curPercent")
                }
            } ?: run {
                BeautyLog.logWarn(TAG, "[setFilterParams] set filter params fail!!  not found param: $paramName")
            }
        }
    }

    private fun applyLightWrapFlag(effectInfo: EffectInfo?, paramName: String) {
        if(paramName == "LightWrapLevel" ){
            effectInfo?.let {
                setFilterParamsV2(effectInfo, "LightWrapFlag", 2, "1")
            }
        }
    }

    /**
     * Values arrive as strings, and paramType picks the conversion: 1 parses an integer, 2 builds
     * a boolean, and any other type is only logged. A filter in the V2 list that lacks the name is
     * logged once per filter.
     */
    private fun setFilterParamsV2(effectInfo: EffectInfo?, paramName: String,paramType: Int,curValue: String?) {
        effectInfo?.filterListV2?.forEach { filter ->
            filter.filterParams?.find { paramName == it.paramName }?.let {
                curValue?.let { curNewValue ->
                    when (paramType) {
                        // 整型参数
                        1 -> {
                            val oldValue = it.value?.toString()?.toSafeInt()
                            val newValue= curNewValue.toSafeInt()
                            val configValue = repository?.findParamNameConfigValue(paramName, GreenMattingParam.ParamsType.BG.id)
                            BeautyLog.logInfo(TAG, "[setFilterParamsV2] set filter int params, param =$it oldValue=${oldValue} newValue=${newValue} configValue=$configValue")
                            // The stored string is replaced and sent only when the parsed old
                            // value is missing or differs. Example: stored "3" with new "3" is
                            // skipped, while new "5" stores "5" and sends 5.
                            if(oldValue==null || oldValue != newValue){
                                it.value = curNewValue
                                effectRender?.setFilterParamsV2(it.paramIndex,paramName,paramType,newValue)
                            }else BeautyLog.logInfo(
                                TAG,
                                "[setFilterParamsV2] set filter int params ignore，paramName=$paramName"
                            )
                        }
                        // 布尔参数
                        2 -> {
                            val oldValue = it.value
                            // Only the exact string "1" is true; "0", "true" or any other text
                            // gives false.
                            val newValue= curNewValue == "1"
                            val configValue = repository?.findParamNameConfigValue(paramName, GreenMattingParam.ParamsType.BG.id)
                            BeautyLog.logInfo(TAG, "[setFilterParamsV2] set filter bool params, param =$it oldValue=${oldValue} newValue=${curNewValue} newBoolValue=${newValue}  configValue=$configValue")
                            if(oldValue != newValue){
                               effectRender?.setFilterParamsV2(it.paramIndex,paramName,paramType,newValue)
                            } else {
                                BeautyLog.logInfo(
                                    TAG,
                                    "[setFilterParamsV2] set filter bool params ignore,paramName=$paramName"
                                )
                            }
                        }
                        else -> {
                            BeautyLog.logWarn(TAG, "[setFilterParamsV2] set filter params not support  curValue null: $curNewValue paramName:$paramName paramType:$paramType")
                        }
                    }
                } ?: BeautyLog.logWarn(TAG, "[setFilterParamsV2] set filter params fail!!  curNewValue null: $curValue")
            } ?: run {
                BeautyLog.logWarn(TAG, "[setFilterParamsV2] set filter params fail!!  not found param: $paramName")
            }
        }
    }

    /**
     * Does not compare against currentEffect, so calling it again with the same effect destroys
     * the effect and creates it again on the same render.
     */
    suspend fun renderEffect(effect: MattingEffect) {
        BeautyLog.logInfo(TAG, "[renderEffect]  effect=$effect mCurBgRes=$currentBgRes")
        createBgEffectRender(effect)
    }

    /**
     * Only settings whose topic type is BG are considered, and one without a topic name is
     * skipped. A name already in the in-use map is left alone, so defaults fill gaps without
     * overwriting chosen values. The same BgBokehBlurOffset split as in the collector decides
     * between the integer and float paths.
     */
    private fun checkSetDefaultParams(effectInfo: EffectInfo?, settingList: List<ServerEffect>?, curUsingParams: Map<String, GreenMattingParam>?) {
        BeautyLog.logInfo(TAG, "[checkSetDefaultParamsValue] settingList=${settingList?.formatServerEffects()} curUsingParams=$curUsingParams")
        settingList?.forEach { effect ->
            if (effect.getTopicType() == GreenMattingParam.ParamsType.BG.id) {
                val paramName = effect.topicName ?: return@forEach
                if (curUsingParams?.containsKey(paramName) != true) {
                    val defaultValue = effect.getSafeFaceDelValue()
                    if (paramName == "BgBokehBlurOffset") {
                        setFilterParamsV2(effectInfo,paramName, 1,defaultValue.toString())
                    } else {
                        setFilterParams(effectInfo,paramName, defaultValue)
                    }
                    BeautyLog.logInfo(TAG, "[checkSetDefaultParamsValue] paramName=$paramName defaultValue=$defaultValue")
                }
            }
        }
    }

    /**
     * Commands reach the render only if one exists; before the first successful renderEffect they
     * are dropped with a warning. createBgEffectRender then reruns updateBgResToRender, so the
     * current resource is still sent.
     */
    private fun sendEffectCmdJson(cmdJson: String) {
        effectRender?.run {
            setEffectCompatParameter(cmdJson)
            BeautyLog.logInfo(TAG, "[sendEffectCmdJson]  mCurRenderInfo=${renderInfoFlow.value} cmd=$cmdJson")
        } ?: BeautyLog.logWarn(TAG, "sendEffectCmdJson: ignore")
    }

    /**
     * 更新底层背景资源，
     * 单独更新
     */
    fun setMattingBgRes(bgRes: MattingEffect?) {
        BeautyLog.logInfo(TAG, "[setMattingBgRes]  mCurBgRes=$currentBgRes new=$bgRes mCurrentffect=$currentEffect")
        val preResId = currentBgRes?.id
        val newResId = bgRes?.id
        // Stored before the update so updateBgResToRender sees the new resource. If no render
        // exists yet, it is kept and sent once createBgEffectRender succeeds.
        currentBgRes = bgRes
        updateBgResToRender()
        // Reported even when the update above was ignored or the two ids are equal.
        viewModel?.mattingSwitchHelper?.reportOpenStateChange(
            preResId?.toString(),
            newResId?.toString(),
            bgRes?.hasGreenMatting,
        )
    }

    /**
     * Applies only to an active GREEN_BG_EFFECT with no background resource. It falls back to the
     * view model's backup path, which is always tagged image.
     */
    private fun checkIfSetBackupBgRes() {
        BeautyLog.logInfo(TAG, "[checkIfSetBackupBgRes]  mCurBgRes=$currentBgRes" + "mCurrentffect=$currentEffect")
        if (currentEffect != null && currentBgRes == null && currentEffect?.resType == MattingResType.GREEN_BG_EFFECT) {
            val backupPath = viewModel?.greenMattingFlow?.value?.backupBgResPath
            if (backupPath != null) {
                BeautyLog.logInfo(TAG, "[checkIfSetBackupBgRes] success backupBgResPath:$backupPath")
                sendEffectFilePath(null, backupPath, "image")
            } else {
                BeautyLog.logInfo(TAG, "[checkIfSetBackupBgRes] error backupBgResPath null")
            }
        }
    }

    /**
     * Kotlin's && binds tighter than ||, so there are three separate cases. A green-matting
     * resource matches only a GREEN_BG_EFFECT render, whatever its own type. Otherwise a video
     * resource needs a VIDEO_EFFECT render and an image resource needs an IMAGE_EFFECT render.
     * Example: IMAGE_RES with hasGreenMatting null under VIDEO_EFFECT is no match.
     */
    private fun isBgResTypeMatch(
        curRenderResType: MattingResType,
        bgResType: MattingResType,
        hasGreenMatting: Boolean?,
    ): Boolean {
        val isMatch = (hasGreenMatting == true && curRenderResType == MattingResType.GREEN_BG_EFFECT) ||
            curRenderResType == MattingResType.VIDEO_EFFECT && bgResType == MattingResType.VIDEO_RES ||
            curRenderResType == MattingResType.IMAGE_EFFECT && bgResType == MattingResType.IMAGE_RES
        BeautyLog.logInfo(
            TAG,
            "[isBgResTypeMatchRenderType] isMatch=$isMatch curRenderResType=$curRenderResType bgResType=$bgResType hasGreenMatting=$hasGreenMatting",
        )
        return isMatch
    }

    /**
     * The command is built by string templating with resPath and resType inserted as-is;
     * virBgResFile is only logged. Example: path /a/b.mp4 with type video gives
     * {"msgType":"replaceBackground","resPath":"/a/b.mp4","resType":"video"}.
     */
    private fun sendEffectFilePath(virBgResFile: VirBgResFile?, resPath: String, resType: String?) {
        val cmdJson = if (resType != null) {
            """{"msgType":"replaceBackground","resPath":"$resPath","resType":"$resType"}"""
        } else {
            """{"msgType":"replaceBackground","resPath":"$resPath"}"""
        }
        BeautyLog.logInfo(TAG, "[sendEffectFilePath] success virBgResFile=$virBgResFile cmd=$cmdJson")
        sendEffectCmdJson(cmdJson)
    }

    /**
     * Creates the render the first time and reuses it after that, so later calls only destroy the
     * previous effect before creating the new one. On success the effect becomes current and its
     * render info is published, which retriggers parameter collection. The hold state is then
     * reapplied and the background resource is sent again.
     */
    @Suppress("SameParameterValue")
    private suspend fun createBgEffectRender(effect: MattingEffect) {
        // While sytaToFlow is true no render is created, and currentEffect and renderInfoFlow
        // keep their previous values.
        if (mattingConfig?.sytaToFlow?.value == true) {
            BeautyLog.logInfo(TAG, "createBgEffectRender but not support landscape effect: $effect")
            return
        }
        // A null or empty list is logged.
        val effectFile = effect.effectFileList?.firstOrNull() ?: run {
            BeautyLog.logWarn(TAG, "createBgEffectRender effectFile null error effect: $effect")
            return
        }
        if (effectRender === null) {
            // The event handler is attached only here, at creation, and each onEffect callback
            // resends the background resource. If the service returns null, effectRender stays
            // null and the next call tries again.
            effectRender = videoEffectService.createEffectRender("虚拟背景合成")?.apply {
                setEventHandler(object : EffectEventAdapter() {
                    override fun onEffect(effectInfo: EffectInfo?) {
                        super.onEffect(effectInfo)
                        onVideoEffectRebuild(effectInfo)
                    }
                })
            }
        } else {
            effectRender?.destroyEffect()
        }
        // This fixed layer index is passed to createEffect and also stored in the render info.
        val layerIndex = 800
        val renderRez = effectRender?.createEffect(effectFile, RenderParams(layerIndex))
        // On a null result nothing is recorded here and no background is sent.
        renderRez?.let { effectInfo ->
            val mattingRenderInfo = MattingRenderInfo(
                effect.id,
                layerIndex,
                ArrayList<EffectInfo>().apply { add(effectInfo) },
                effect.resType,
            )
            currentEffect = effect
            // Published before the background update, because updateBgResToRender ignores calls
            // while the render info is null.
            renderInfoFlow.tryEmit(mattingRenderInfo)
            // Applies any hold state that was set before this render existed.
            effectRender?.holdOn(holdOn)
            BeautyLog.logInfo(
                TAG,
                "[createBgEffectRender] success , curRenderInfo=$mattingRenderInfo mCurrentffect=$currentEffect mCurHoldOn=$holdOn",
            )
            updateBgResToRender() // 通知更新缓存底层资源
        }
    }

    private fun onVideoEffectRebuild(effectInfo: EffectInfo?) {
        BeautyLog.logInfo(
            TAG,
            "[onVideoEffectRebuild]  effectInfo=$effectInfo mCurRenderInfo=${renderInfoFlow.value} mCurBgRes=$currentBgRes",
        )
        // Deferred into scope instead of running inside the render's callback.
        scope.launch {
            updateBgResToRender()
        }
    }

    fun holdOn(isHoldOn: Boolean) = setHoldOn(isHoldOn)

    /**
     * The flag is stored even when there is no render, so createBgEffectRender can apply it later;
     * holdOn forwards here unchanged.
     */
    fun setHoldOn(isHoldOn: Boolean) {
        BeautyLog.logInfo(TAG, "[holdOn] $isHoldOn mCurEffectRender$effectRender mCurHoldOn=$holdOn")
        holdOn = isHoldOn
        effectRender?.holdOn(isHoldOn)
    }
}
