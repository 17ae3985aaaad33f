package app.effect2

/**
 * ClassName: RenderParams
 * 功能描述: 渲染参数
 */
data class RenderParams @JvmOverloads constructor(
    val renderIndex: Int = 0,
    val saveInstanceState: Boolean = true
)
