/*
 * Holds nullable filter and makeup strengths as one immutable value.
 */
package app.ui

// 滤镜美妆风格参数类
data class FilterStyleParam(
    val filterParam: Float?,
    val makeUpParam: Float?
) {
    @JvmName("filterParamOf") fun getFilterParam() = filterParam
    @JvmName("makeUpParamOf") fun getMakeUpParam() = makeUpParam
}
