/*
 * Holds process-wide values injected into the beauty module: an Android context, two effect cache
 * directory paths, a beauty mode, a flag and one shared SafeContextWrapper. The context must be
 * set through setAppContext or beautyInjectContext before any getter reads it, because reading a
 * lateinit property before assignment throws. The path and mode setters log every value they
 * store.
 */
package app.beauty.util

import android.content.Context
import tv.athena.live.beauty.core.api.bean.BeautyMode

object BeautyInjects {

// context

lateinit var beautyInjectContext: Context

/**
 * The names callers use for the injected context; each reads and writes beautyInjectContext.
 */
fun getAppContext(): Context = beautyInjectContext

fun setAppContext(context: Context) {
    beautyInjectContext = context
}

val appContext: Context
    /**
     * Java sees this getter as appContext(), because the default name getAppContext() would clash
     * with the function above.
     */
    @JvmName("appContext") get() = beautyInjectContext

val rootContext: Context
    get() = beautyInjectContext

/**
 * Renamed on the JVM because the property effectCacheRootDirPath already produces a getter with
 * this name; the next two functions are renamed for the same reason.
 */
@JvmName("effectCacheRootDir")
fun getEffectCacheRootDirPath(): String? = effectCacheRootDirPath

@JvmName("outSentinelEffectCacheDir")
fun getOutSentinelEffectCacheDirPath(): String? = outSentinelEffectCacheDirPath

@JvmName("injectedBeautyMode")
fun getBeautyMode(): BeautyMode? = beautyMode

/**
 * The names callers use for the one shared wrapper.
 */
fun getInstance(): SafeContextWrapper = safeContextWrapper

fun getContextSafeWrapper(): SafeContextWrapper = safeContextWrapper

/**
 * Renamed on the JVM because the getter of the val safeContextWrapper has this name.
 */
@JvmName("safeContextWrapperOf")
fun getSafeContextWrapper(): SafeContextWrapper = safeContextWrapper

fun safeContextWrapper(): SafeContextWrapper = safeContextWrapper

fun resourceProvider(): SafeContextWrapper = safeContextWrapper

fun getResourceProvider(): SafeContextWrapper = safeContextWrapper

fun getStringProvider(): SafeContextWrapper = safeContextWrapper

val contextProvider: SafeContextWrapper
    get() = safeContextWrapper

// effect

var effectCacheRootDirPath: String? = null
    set(value) {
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
 * Created once with the object and returned by every wrapper accessor above.
 */
val safeContextWrapper = SafeContextWrapper()
}
