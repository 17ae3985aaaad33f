package tv.athena.live.beauty.ui.business.effect.kind

import app.beauty.room.LiveBeautyContext
import app.beauty.room.videoEffectService
import app.beauty.sticker.property.EditEffectItem
import app.beauty.sticker.property.EffectParam
import app.beauty.sticker.property.FaceEffect
import app.beauty.util.BeautyLog
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import tv.athena.live.beauty.component.beauty.collectFaceEffect
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.business.effect.data.DefaultBeautyDataHelper
import tv.athena.live.beauty.ui.business.utils.loadFaceEffect
import tv.athena.live.beauty.utils.memberFlowAsStateFlow

/**
 * 精修微整形数据仓库: the face (shape) effect in use, which FaceEffectRender draws
 * (initFaceManage), the effects loaded so far by server id, and the self (custom) effect that
 * single face params are edited on.
 */
class FaceEffectRepository(
    private val mScope: CoroutineScope,
    private val componentContext: LiveBeautyContext,
    private val componentViewModel: BeautyComponentViewModel
) {
    private val faceEffectMutableState = MutableStateFlow<FaceEffect?>(null)

    val faceEffectState: StateFlow<FaceEffect?> get() = faceEffectMutableState
    val faceEffectStateFlow: StateFlow<FaceEffect?> get() = faceEffectMutableState
    @get:JvmName("curFaceEffectFlowOf") val curFaceEffectFlow: StateFlow<FaceEffect?> get() = faceEffectMutableState
    val curFaceEffectUseParamsFlow: StateFlow<Map<String, EffectParam>?> =
        faceEffectMutableState.memberFlowAsStateFlow(mScope) { useParams }

    /** Loaded face effects, keyed by server id. */
    val currentEffects: MutableMap<String, FaceEffect> = ConcurrentHashMap()

    // 自定义美型: id -1, made from the effect in use when a single param is first edited
    private val selfFaceEffectState = MutableStateFlow<FaceEffect?>(null)
    private var selfFaceEffect: FaceEffect?
        get() = selfFaceEffectState.value
        set(value) { selfFaceEffectState.value = value }
    val selfFaceEffectFlow: StateFlow<FaceEffect?> get() = selfFaceEffectState

    /** Loaded effects of the new beauty face list, by server id. */
    val selfEffects: Map<String, FaceEffect>
        get() = loadedOf(componentViewModel.dataSource?.newSimpleFaceEffectsFlow?.value)

    /** Loaded effects of the old beauty face list, by server id. */
    val normalEffects: Map<String, FaceEffect>
        get() = loadedOf(componentViewModel.dataSource?.simpleFaceEffectsFlow?.value)

    val isCurSelfEffect: Boolean
        get() = selfFaceEffect != null && faceEffectMutableState.value === selfFaceEffect

    /** The face list of the beauty version in use (the new one while it is on and has data). */
    val curServerEffectList: List<ServerEffect>?
        get() {
            val dataSource = componentViewModel.dataSource ?: return null
            val newList = dataSource.newSimpleFaceEffectsFlow.value
            return if (componentViewModel.newBeautyState.value == true && !newList.isNullOrEmpty()) newList
            else dataSource.simpleFaceEffectsFlow.value
        }

    fun getCurFaceEffectFlow(): StateFlow<FaceEffect?> = curFaceEffectFlow

    /**
     * Hands each face effect in use to the render until the scope ends.
     */
    suspend fun initFaceManage() = coroutineScope {
        BeautyLog.logInfo(TAG, "[initFaceManage]")
        collectFaceEffect(this@FaceEffectRepository, componentViewModel)
    }

    suspend fun applyFaceEffect(faceEffect: FaceEffect) {
        BeautyLog.logInfo(TAG, "[applyFaceEffect] faceEffect:$faceEffect")
        faceEffect.refreshUpdateTime()
        faceEffectMutableState.emit(faceEffect)
    }

    /**
     * The intelligent shaping result becomes the self effect.
     */
    suspend fun applyIntelligentShapeEffect(faceEffect: FaceEffect) {
        BeautyLog.logInfo(TAG, "[applyIntelligentShapeEffect] faceEffect:$faceEffect")
        selfFaceEffect = faceEffect
        applyFaceEffect(faceEffect)
    }

    /**
     * Switches to the self effect; the first time it starts from the params of the effect in use
     * (or of the default face).
     */
    suspend fun applySelfFaceEffect() {
        val self = selfFaceEffect ?: run {
            val base = faceEffectMutableState.value ?: loadServerFaceEffect(defaultFaceServerEffect())
            ?: return
            FaceEffect(-1, base.ovoId, "自定义${base.name}", base.effectFile).apply {
                initMixedValue(base.curMixedValue, base.minMixedValue, base.maxMixedValue)
                updateUseParams(base.cloneUseParams())
            }.also { selfFaceEffect = it }
        }
        applyFaceEffect(self)
    }

    /**
     * A single face param (not the mixed slider) is edited on the self effect.
     */
    suspend fun onChangeEditItemProgress(editEffectItem: EditEffectItem) {
        BeautyLog.logInfo(TAG, "[onChangeEditItemProgress] item:$editEffectItem, isSelf:$isCurSelfEffect")
        if (!editEffectItem.isMixedConfig() && !isCurSelfEffect) {
            applySelfFaceEffect()
        }
    }

    /**
     * Drops the self effect and the loaded effects and goes back to the default face.
     */
    suspend fun resetFaceEffect() {
        BeautyLog.logInfo(TAG, "[resetFaceEffect]")
        selfFaceEffect = null
        currentEffects.clear()
        resetDefaultFaceServerEffect()
    }

    /**
     * Restores a saved face: the server effect with this id at the saved mixed value; when the
     * user had edited single params, the self effect made from it carries those params.
     */
    suspend fun prepareEffect(effectId: Int, isUseSelf: Boolean, mixedValue: Float?, useParams: Map<String, EffectParam>) {
        BeautyLog.logInfo(TAG, "[prepareEffect] effectId:$effectId, isUseSelf:$isUseSelf, mixedValue:$mixedValue, params:${useParams.size}")
        val serverEffect = curServerEffectList?.firstOrNull { it.id == effectId }
        val effect = serverEffect?.let { loadServerFaceEffect(it) } ?: return resetDefaultFaceServerEffect()
        mixedValue?.let { effect.initMixedValue(it, effect.minMixedValue, effect.maxMixedValue) }
        applyFaceEffect(effect)
        if (isUseSelf) {
            selfFaceEffect = null
            applySelfFaceEffect()
            if (useParams.isNotEmpty()) {
                selfFaceEffect?.updateUseParams(selfFaceEffect?.cloneUseParams().orEmpty() + useParams)
            }
        }
    }

    suspend fun resetDefaultFaceEffect() = resetDefaultFaceServerEffect()

    suspend fun resetDefaultFaceServerEffect() {
        val effect = defaultFaceServerEffect()
        BeautyLog.logInfo(TAG, "[resetDefaultFaceServerEffect] effect:$effect")
        loadServerFaceEffect(effect)?.let { applyFaceEffect(it) }
    }

    private fun loadedOf(list: List<ServerEffect>?): Map<String, FaceEffect> =
        currentEffects.filterKeys { id -> list?.any { it.id.toString() == id } == true }

    private fun defaultFaceServerEffect(): ServerEffect =
        curServerEffectList?.firstOrNull() ?: DefaultBeautyDataHelper.localDefaultFace

    private suspend fun loadServerFaceEffect(effect: ServerEffect): FaceEffect? {
        currentEffects[effect.id.toString()]?.let { return it }
        return loadFaceEffect(
            effect,
            componentContext.commonService.videoEffectService,
            componentContext.coreEffectDataApi,
            componentContext.liveBeautyConfig.beautyMode,
            componentContext.liveBeautyConfig.fileDownloadProvider,
            false
        )?.also { currentEffects[effect.id.toString()] = it }
    }

    companion object {
        private const val TAG = "FaceEffectRepository"
    }
}
