package tv.athena.live.beauty.ui.bridge

import app.beauty.panel.display.DisplayInfoProvider

/**
 * 获取全局GLOBALAPP
 */
val appRuntime: DisplayInfoProvider by lazy { DisplayInfoProvider() }

@JvmName("appRuntimeOf")
fun getAppRuntime(): DisplayInfoProvider = appRuntime
