package app.beauty.util

import android.content.Context
import tv.athena.live.beauty.core.api.bean.BeautyMode

// context

lateinit var beautyInjectContext: Context

// effect

var effectCacheRootDirPath: String? = null
    set(value) {
        // Every assignment is logged, including null.
        BeautyLog.logInfo("Injects", "set injectOutEffectCacheRootDirPath:$value")
        field = value
    }

// sentinel

var outSentinelEffectCacheDirPath: String? = null
    set(value) {
        BeautyLog.logInfo("Injects", "set injectOutSentinelEffectCacheDirPath:$value")
        field = value
    }

// beauty mode

var beautyMode: BeautyMode? = null
    set(value) {
        BeautyLog.logInfo("Injects", "set injectBeautyMode:$value")
        field = value
    }

var injectFlag = false

/**
 * One shared instance. unzipAssetSafe and getAssetTextSafe do nothing when it yields no context.
 */
val safeContextWrapper = SafeContextWrapper()
