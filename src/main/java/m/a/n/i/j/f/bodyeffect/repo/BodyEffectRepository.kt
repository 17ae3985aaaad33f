/*
 * Keeps the current body effect in a StateFlow, where null means none is set, and reports whether
 * its long-leg or slim-body parameters are nonzero. Parameter changes are merged into a copy of
 * the effect's current map and handed to that BodyEffect's own useParams flow. Collectors of
 * bodyEffectState are not notified of parameter changes; only updateBodyEffect and release change
 * bodyEffectState itself.
 */
package m.a.n.i.j.f.bodyeffect.repo

import app.beauty.sticker.property.BodyEffect
import app.beauty.sticker.property.EffectParam
import app.beauty.util.BeautyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BodyEffectRepository(mScope: CoroutineScope) {

    private val mutableBodyEffectState = MutableStateFlow<BodyEffect?>(null)
    val bodyEffectState: StateFlow<BodyEffect?>
        get() = mutableBodyEffectState

    // key -> LongLegIntensity -- 长腿强度
    // key -> SlimBodyIntensity -- 瘦身
    fun hasLongLegIntensity(): Boolean {
        val curBodyEffect = bodyEffectState.value
        val param = curBodyEffect?.useParams?.value?.get("LongLegIntensity")
        // A missing body effect or a missing parameter counts as 0, so either case returns false.
        val intensity = if (curBodyEffect == null || param == null) 0f else param.curValue
        return intensity != 0f
    }

    fun hasSlimBodyIntensity(): Boolean {
        val value = bodyEffectState.value
        val param = value?.useParams?.value?.get("SlimBodyIntensity")
        val slimBodyIntensity = if (value == null || param == null) 0f else param.curValue
        return slimBodyIntensity != 0f
    }

    fun release() {
        BeautyLog.logInfo(TAG, "[release]")
        // tryEmit on a MutableStateFlow always succeeds, so this clears the state without needing
        // a coroutine.
        mutableBodyEffectState.tryEmit(null)
    }


    suspend fun updateBodyEffect(bodyEffect: BodyEffect?) {
        BeautyLog.logInfo(TAG, "[updateCurBodyEffect] bodyEffect:$bodyEffect")
        mutableBodyEffectState.emit(bodyEffect)
    }

    suspend fun updateBodyEffectParam(paramName: String, effectParam: EffectParam) {
        BeautyLog.logInfo(TAG, "[updateBodyEffectUseParam] paramName:$paramName, effectParam:$effectParam")
        val useParams: Map<String, EffectParam>? = bodyEffectState.value?.useParams?.value
        val newUseParams = mutableMapOf<String, EffectParam>()
        // Copies into a new map instead of changing the current one, so the map already held by
        // the flow is never changed in place.
        useParams?.let { it -> newUseParams.putAll(it) }
        newUseParams[paramName] = effectParam
        updateBodyEffectUseParams(newUseParams)
    }

    suspend fun updateBodyEffectUseParams(newUseParams: Map<String, EffectParam>) {
        BeautyLog.logInfo(TAG, "[updateBodyEffectUseParam] newUseParams:$newUseParams")
        // Does nothing when no body effect is set, so a parameter update made before
        // updateBodyEffect is lost.
        bodyEffectState.value?.updateUseParams(newUseParams)
    }

    companion object {
        private const val TAG = "BodyEffectRepository"
    }

}
