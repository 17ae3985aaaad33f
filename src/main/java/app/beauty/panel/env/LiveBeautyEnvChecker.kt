/*
 * Answers each environment check straight from the injected ILiveBeautyConfig on every call,
 * keeping no state of its own.
 */
package app.beauty.panel.env

import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.api.bean.BeautyEnv

class LiveBeautyEnvChecker(
    private val liveBeautyConfig: ILiveBeautyConfig
) : BeautyEnvChecker {

    override fun isTestEnv(): Boolean {
        // True only when env is a BeautyEnv.Test instance.
        return liveBeautyConfig.env is BeautyEnv.Test
    }

    override fun isDebuggable(): Boolean {
        return liveBeautyConfig.isDebuggable
    }

    override fun isDevelopingPackage(): Boolean {
        return liveBeautyConfig.isDevelopingPackage
    }
}
