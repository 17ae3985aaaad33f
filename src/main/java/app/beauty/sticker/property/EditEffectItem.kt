/*
 * Describes one editable effect slider: its id, title, parameter name, type and value range, plus
 * the current strength held in a StateFlow of Param. updateCurPercent publishes a new Param to
 * collectors of effectParamState, and getCurPercent and currentPercent read that flow.
 * savedPercent, which curPercent wraps, is a separate plain field. It is seeded from the initial
 * strength and is not kept in step with the flow.
 */
package app.beauty.sticker.property

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * mEffectParam用来保存特效共有的数据
 *
 */
class EditEffectItem(
        val effectId: Int,
        val title: String,          //特效名称
        val paramName: String,      //特效参数名
        val effectType: String,     //特效的类型
        initialPercent: Float = 0f,        //当前强度
        val minValue: Float = 0f,          //param的最小参数值
        val maxValue: Float = 1.0f,        //param的最大参数值
        val defaultValue: Float? = null    //param的默认值
) {
    /** The form the face-adjust page builds: the effect's name, the list it comes from, the current value. */
    constructor(effectId: Int, effectName: String, paramName: String, from: String, currentValue: Float, minValue: Float, maxValue: Float) :
        this(effectId, effectName, paramName, from, currentValue, minValue, maxValue, null)

    var displayTitle: String = ""
    var subTitle: String = ""
    /**
     * Seeded with initialPercent so the flow has a value before any update. It changes only
     * through updateCurPercent.
     */
    private val mutableEffectParamState = MutableStateFlow(Param(paramName, initialPercent, effectType))
    val effectParamState: StateFlow<Param>
        get() = mutableEffectParamState

    // 创建时取自当前param强度，之后可由外部设置
    var savedPercent = mutableEffectParamState.value.curPercent
    /**
     * The JVM names are changed because the property's default getter name would clash with the
     * getCurPercent function. This property reads and writes savedPercent, not the flow. For
     * example, with initialPercent 0.3, after updateCurPercent(0.6) getCurPercent returns 0.6
     * while curPercent still returns 0.3.
     */
    @get:JvmName("curPercentOf") @set:JvmName("curPercentTo")
    var curPercent: Float
        get() = savedPercent
        set(value) { savedPercent = value }

    /**
     * Exact, case-sensitive match, so a type of "Beauty" or "BEAUTY" does not count; isBodyType
     * below likewise needs upper-case "BODY".
     */
    fun isBeautyType(): Boolean {
        return effectType == "beauty"
    }

    fun isBodyType(): Boolean {
        return effectType == "BODY"
    }

    fun isMixedConfig(): Boolean {
        return paramName == "Mixed_Config"
    }

    override fun toString(): String {
        return "EditEffectItem(title='$title', paramName='$paramName', effectType='$effectType', " +
                "minValue=$minValue, maxValue=$maxValue, title2='$displayTitle', subTitle='$subTitle', ofDefaultValue:${defaultValue}, getCurPercent:${getCurPercent()}, mEffectParam=${mutableEffectParamState.value})"
    }

    /**
     * 获取当前param强度
     */
    fun getCurPercent(): Float {
        return mutableEffectParamState.value.curPercent
    }

    /**
     * Param compares by field values, so emitting the same percent again leaves the StateFlow
     * unchanged, and collectors see no new value.
     */
    suspend fun updateCurPercent(percent: Float) {
        mutableEffectParamState.emit(Param(paramName, percent, effectType))

    }

    /**
     * An immutable snapshot of one strength value. Each update makes a new instance rather than
     * changing this one.
     */
    class Param(val paramName: String,   //用于判断操作项
                val curPercent: Float,          //当前强度
                val effectType: String ) {
        /** The strength under the name the intelligent adjust page reads. */
        val currentPercent: Float get() = curPercent

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Param) return false

            if (paramName != other.paramName) return false
            // Float.compareTo treats two NaN values as equal and 0.0 as different from -0.0. This
            // matches Float.hashCode, so equal Params give equal hash codes.
            if (curPercent.compareTo(other.curPercent) != 0) return false
            if (effectType != other.effectType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = paramName.hashCode()
            result = 31 * result + curPercent.hashCode()
            result = 31 * result + effectType.hashCode()
            return result
        }

        override fun toString(): String {
            return "Param(paramName=$paramName, curPercent=$curPercent, effectType=$effectType)"
        }


    }

    /**
     * Reads the flow's current Param, as getCurPercent does, not savedPercent.
     */
    val currentPercent: Float
        get() = getCurPercent()

    // The getter forms its Java-style callers use.

    @JvmName("effectIdOf")
    fun getEffectId() = effectId

    @JvmName("titleOf")
    fun getTitle() = title

    @JvmName("paramNameOf")
    fun getParamName() = paramName

    @JvmName("effectTypeOf")
    fun getEffectType() = effectType

    @JvmName("minValueOf")
    fun getMinValue() = minValue

    @JvmName("maxValueOf")
    fun getMaxValue() = maxValue

    @JvmName("defaultValueOf")
    fun getDefaultValue() = defaultValue
}
