/*
 * Holds one body effect's identity and its live parameter map, keyed by paramName, in a
 * MutableStateFlow. Each update replaces the whole map, and collectors see the new map.
 */
package app.beauty.sticker.property

import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Body的所有EffectParam都应该保存在 useParams这个map里,不要再用单独的字段保存
 */
class BodyEffect(val ovoId: Int,
                 val ovoName: String,
                 val md5: String
) {
    //Key: Param 的paramName
    var useParams: MutableStateFlow<Map<String, EffectParam>> = MutableStateFlow(mapOf())


    override fun toString(): String {
        return "BodyEffect(ovoId=$ovoId, ovoName=$ovoName, md5=$md5, useParams=${useParams.value})"
    }

    /**
     * A StateFlow skips a value equal to its current one. EffectParam keeps identity equality, so
     * a map holding the same param objects under the same keys is not delivered again.
     */
    suspend fun updateUseParams(values: Map<String, EffectParam>) {
        BeautyLog.logInfo(TAG, "[updateUseParams] ovoName=$ovoName, ovoId=$ovoId, md5=$md5, size=${values.size}, hash=${hashCode()}, params:${values}")
        useParams.emit(values)
    }

    /**
     * This is the non-suspending form for callers outside a coroutine. On a MutableStateFlow,
     * tryEmit always succeeds, so the new map is not dropped.
     */
    fun updateUseParamsNow(params: Map<String, EffectParam>) {
        BeautyLog.logInfo(TAG, "[updateUseParams] ovoName=$ovoName, ovoId=$ovoId, md5=$md5, size=${params.size}, hash=${hashCode()}, params:${params}")
        useParams.tryEmit(params)
    }


    companion object {
        private const val TAG = "BodyEffect"
    }
}
