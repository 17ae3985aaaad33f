/*
 * Tracks one face effect's blending strength and the parameter values currently applied for it.
 * updateMixedValue rebuilds every parameter in useParams from the new mixed value, and
 * updateParamValue replaces a single parameter. Both publish a fresh map through useParams, so
 * collectors get a new snapshot instead of seeing in-place edits. Parameters named through
 * updateNoMixedParams keep their current value during mixing.
 */
package app.beauty.sticker.property

import app.beauty.util.BeautyLog
import app.effect2.EffectFile
import kotlinx.coroutines.flow.MutableStateFlow
import tv.athena.live.videoeffect.api.EffectInfo

class FaceEffect(
    val id: Int,
    val ovoId: Int,
    val name: String,
    var effectFile: EffectFile
) {
    /**
     * The bounds can only be changed through initMixedValue.
     */
    var minMixedValue: Float = 0f
        private set
    var maxMixedValue: Float = 1f
        private set

    // 服务端下发进来的重置值
    private var resetMixedValue: Float? = null
    /**
     * Starts at 0.5 and is overwritten by initMixedValue when a usable reset value arrives, and by
     * every updateMixedValue call.
     */
    var curMixedValue: Float = 0.5f
    var defaultMixedValue: Float = 0.5f
    // 该道具下的不支持混合参数
    private val noMixedParams = mutableSetOf<String>()
    // 生效的参数
    val useParams = MutableStateFlow<Map<String, EffectParam>>(emptyMap())

    private var updateTime = System.currentTimeMillis()

    // 有服务端重置值时取重置值，否则取默认混合值
    val resetOrDefaultMixedValue: Float
        get() = resetMixedValue ?: defaultMixedValue

    /**
     * An id of -1 marks a placeholder face that maps to no real effect.
     */
    val isInvalidId: Boolean
        get() = id == -1

    fun refreshUpdateTime() {
        updateTime = System.currentTimeMillis()
    }

    override fun toString(): String {
        return "FaceEffect(id=$id, ovoId=$ovoId, name='$name, " +
                "curMixedValue=$curMixedValue ,defaultMixedValue=$defaultMixedValue," +
                " serverResetMixedValue=$resetMixedValue, " +
                "paramsSize=${useParams.value.size}, effectFile=$effectFile)"
    }

    fun initMixedValue(resetValue: Float?, minValue: Float, maxValue: Float) {
        // A null or NaN reset value leaves resetMixedValue and curMixedValue untouched, but the
        // min and max bounds are always replaced.
        if (resetValue != null && !resetValue.isNaN()) {
            BeautyLog.logInfo(TAG, "[initMixedValue] resetValue=$resetValue, " +
                    "minMixedValue=$minValue, maxMixedValue=$maxValue")
            resetMixedValue = resetValue
            curMixedValue = resetValue
        }
        this.minMixedValue = minValue
        this.maxMixedValue = maxValue
    }

    fun isParamNoMixed(paramName: String): Boolean {
        val result = noMixedParams.contains(paramName)
        BeautyLog.logDebug(TAG, "[isParamNoMixed] face:$name, paramName:$paramName isNoMixed:$result")
        return result
    }

    fun updateNoMixedParams(list: Set<String>) {
        BeautyLog.logInfo(TAG, "[updateNoMixedParamsList] face:$name, noMixedParamsList:$list")
        // Replaces the whole set instead of merging, so names left out of the list become mixable
        // again.
        noMixedParams.clear()
        noMixedParams.addAll(list)
    }

    suspend fun updateUseParams(params: Map<String, EffectParam>) {
        BeautyLog.logInfo(TAG,
            "[updateUseParams] name=$name, id=$id, ovoId=$ovoId, size=${params.size}, hash=${hashCode()}, params:$params",
        )
        // StateFlow drops an emission whose map equals the current one, so an unchanged parameter
        // set does not reach collectors.
        useParams.emit(params)
    }

    suspend fun updateMixedValue(mixedValue: Float) {
        BeautyLog.logInfo(TAG, "[updateMixedValue] value=$mixedValue , defaultMixedValue=$defaultMixedValue")

        curMixedValue = mixedValue
        val newParams = mutableMapOf<String, EffectParam>()
        useParams.value.entries.forEach {
            val paramName = it.key
            val param = it.value

            // 某些参数不需要混合
            if (isParamNoMixed(paramName)) {
                BeautyLog.logInfo(TAG, "[updateMixedValue] value=$mixedValue, isParamNoMixed param=$param")
                // Keeps the parameter's own curValue, type and title, unlike mixed parameters,
                // which get type faceList and no title.
                val tmpParam = EffectParam(param.paramName, param.curValue, param.type).also {
                    it.delValue = param.delValue
                    it.minValue = param.minValue
                    it.maxValue = param.maxValue
                    it.title = param.title
                }
                newParams[paramName] = tmpParam
                return@forEach
            }

            // del 为负表示这个参数无效设置，不走混合规则，取 0
            val finalValue = if (param.delValue >= 0) {
                // 需要乘除defaultMixedValue，才能保证默认值为defaultMixedValue（例如：0.5）是真实的默认值。
                val scaledDelValue = param.minValue + (param.delValue - param.minValue) / Math.abs(
                    defaultMixedValue
                )
                // Example: min 0, del 0.4, defaultMixedValue 0.5 give scaledDelValue 0.8. A
                // mixedValue of 0.5 then yields 0.4, which equals del, and a mixedValue of 1
                // yields 0.8.
                param.minValue + (scaledDelValue - param.minValue) * mixedValue
            } else {
                0f
            }.let {
                // The clamp compares magnitudes. With max 0.6, the value 0.8 becomes 0.6 and the
                // value -0.8 also becomes 0.6.
                if (Math.abs(it) > Math.abs(param.maxValue)) param.maxValue else it
            }

            BeautyLog.logInfo(TAG, "[updateMixedValue] value=$mixedValue, ofValue=$finalValue, param=$param")

            // 新的参数混合值
            val tmpParam = EffectParam(param.paramName, finalValue, "faceList").also {
                it.delValue = param.delValue
                it.minValue = param.minValue
                it.maxValue = param.maxValue
            }
            newParams[paramName] = tmpParam
        }
        updateUseParams(newParams)
    }

    suspend fun updateParamValue(value: Float, paramInfo: EffectInfo.ParamInfo, type: String) {
        val newParams: MutableMap<String, EffectParam> = mutableMapOf<String, EffectParam>().apply {
            // Starts from a copy of the current map so every other parameter survives the update.
            putAll(useParams.value)
        }
        val paramName = paramInfo.name
        val tmpParam = EffectParam(paramInfo.name, value, type).also {
            it.delValue = paramInfo.del
            it.minValue = paramInfo.min
            it.maxValue = paramInfo.max
        }
        // A parameter that was not yet in use is added, and an existing one is replaced with the
        // new value and bounds.
        newParams[paramName] = tmpParam
        BeautyLog.logInfo(TAG, "[updateParamValue] paramName=${paramInfo.name} , setValue=${value}")
        updateUseParams(newParams)
    }

    /**
     * 复制当前人脸使用到的所有参数
     */
    fun cloneUseParams(): Map<String, EffectParam> {
        val map = mutableMapOf<String, EffectParam>()
        useParams.value.forEach { (k, v) ->
            EffectParam(v.paramName, v.curValue, v.type).also {
                it.delValue = v.delValue
                it.minValue = v.minValue
                it.maxValue = v.maxValue
                map[k] = it
            }
        }
        BeautyLog.logInfo(TAG, "[FaceEffect] [cloneUseParams] $name ; map = $map")
        return map
    }

    fun getParamValue(topicName: String): Float? {
        // Returns null when the named parameter is not currently in use.
        return useParams.value[topicName]?.curValue
    }

    /**
     * Compares identity fields and effectFile's effectId only; mixed values and parameters are
     * ignored.
     */
    fun isSameEffect(other: FaceEffect?): Boolean {
        return other != null &&
                this.id == other.id &&
                this.ovoId == other.ovoId &&
                this.name == other.name &&
                this.effectFile.effectId == other.effectFile.effectId
    }

    companion object {
        const val TAG = "FaceEffect"
    }
}
