/*
 * Builds the beauty service from a config. Before it constructs LiveBeautyService, it routes
 * logging to the config's delegate. It then copies the application context, both cache directory
 * paths and the beauty mode into the shared BeautyInjects holder.
 */
package tv.athena.live.beauty

import androidx.annotation.Keep
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import tv.athena.annotation.ServiceRegister
import tv.athena.live.beauty.api.ILiveBeautyService
import tv.athena.live.beauty.api.ILiveBeautyServiceFactory
import tv.athena.live.beauty.core.api.ILiveBeautyConfig

@Keep
@ServiceRegister(serviceInterface = ILiveBeautyServiceFactory::class)
class LiveBeautyServiceFactory : ILiveBeautyServiceFactory {
    override fun createLiveBeautyService(config:ILiveBeautyConfig): ILiveBeautyService {
        // Set first, so any log written during the steps below already goes to the config's
        // delegate.
        BeautyLog.setLogDelegate(config.logDelegate)
        val context = config.context.applicationContext
        BeautyInjects.setAppContext(context)
        BeautyInjects.effectCacheRootDirPath = config.effectCacheRootDirPath
        BeautyInjects.outSentinelEffectCacheDirPath = config.sentinelEffectCacheDirPath
        BeautyInjects.beautyMode = config.beautyMode
        return LiveBeautyService(config).also {
            BeautyLog.logInfo("LiveBeautyServiceFactory","createLiveBeautyService finish, config=$config")
        }
    }
}
