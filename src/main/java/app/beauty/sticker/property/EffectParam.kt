/*
 * Describes one effect parameter: its name, type and current value, with a range, a del value and
 * display texts that are set after construction.
 */
package app.beauty.sticker.property

/**
 * 特效参数
 */
class EffectParam(val paramName: String,
                  var curValue: Float,
                  val type: String) {
    var minValue: Float = 0f
    var maxValue: Float = 1f
    var delValue: Float = 0.5f
    var unit: String = ""
    var hint: String = ""
    var title: String = ""

    /**
     * Builds a new instance with every field carried over, so changing the copy leaves the
     * original alone. Since equals is not overridden, the copy is not equal to the original.
     */
    fun copy(): EffectParam {
        val param = EffectParam(paramName, curValue, type)
        param.minValue = minValue
        param.maxValue = maxValue
        param.delValue = delValue
        param.unit = unit
        param.hint = hint
        param.title = title
        return param
    }

    override fun toString(): String {
        return "EffectParam(paramName='$paramName', curValue=$curValue, min=$minValue, delValue=$delValue, max=$maxValue, type='$type', title='$title')"
    }


}
