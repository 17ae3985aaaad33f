/*
 * Holds one beauty effect's settings: its ids and names, a current value that can change, fixed
 * min, max and del values, an optional sever value that can change, the operation type, and
 * optional extra JSON. isAdjustType and toString both read operationType. Java-style callers reach
 * the fields through getter functions with renamed JVM names.
 */
package app.beauty.sticker.property

class BeautyEffect2(
        val ovoId: Int,
        val name: String,
        val paramName: String,
        var curValue: Float,
        val minValue: Float,
        val maxValue: Float,
        val delValue: Float,
        var severValue: Float?,
        val operationType: Int,
        val expandJson: String?,

        ) {
    /**
     * Computed once at construction. The class does not override hashCode, so this is the identity
     * hash, and it stays the same after curValue or severValue change.
     */
    val hashCodeCache: Int = hashCode()

    // operationType 为 3 时是可调节类型
    fun isAdjustType(): Boolean = (operationType == 3)

    override fun toString(): String {
        return "BeautyEffect(ovoId='$ovoId', name='$name', paramName='$paramName', curValue=$curValue, minValue=$minValue, maxValue=$maxValue, delValue:$delValue, severValue=$severValue, operationType:$operationType, isAdjustType=${isAdjustType()}, expandJson=$expandJson, hashcode=$hashCodeCache)"
    }

    // The getter forms its Java-style callers use.

    @JvmName("ovoIdOf")
    fun getOvoId() = ovoId

    @JvmName("nameOf")
    fun getName() = name

    @JvmName("paramNameOf")
    fun getParamName() = paramName

    @JvmName("curValueOf")
    fun getCurValue() = curValue

    @JvmName("minValueOf")
    fun getMinValue() = minValue

    @JvmName("maxValueOf")
    fun getMaxValue() = maxValue

    @JvmName("delValueOf")
    fun getDelValue() = delValue

    @JvmName("severValueOf")
    fun getSeverValue() = severValue

    @JvmName("operationTypeOf")
    fun getOperationType() = operationType

    @JvmName("expandJsonOf")
    fun getExpandJson() = expandJson
}
