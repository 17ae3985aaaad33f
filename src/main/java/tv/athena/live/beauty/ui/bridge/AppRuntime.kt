package tv.athena.live.beauty.ui.bridge

import app.beauty.panel.display.DisplayInfoProvider

/**
 * 获取全局GLOBALAPP
 */
val appRuntime: DisplayInfoProvider by lazy { DisplayInfoProvider() }

@JvmName("appRuntimeOf")
fun getAppRuntime(): DisplayInfoProvider = appRuntime

/**
 * The names other callers reach the same runtime under.
 */
fun getCommonSingleService(): DisplayInfoProvider = appRuntime
