package app.config2

/**
 * 通用引擎初始化参数
 */
internal data class InitParams(
    private val appName: String? = null,
    private val buzName: String? = null,
    private val appId: Int = 0,
    private val sceneId: Int = 0,
)
