package app.ui

// 滤镜美妆风格参数类
data class FilterStyleParam(
    val filterParam: Float?,
    val makeUpParam: Float?
)
