package app.init.stats

import app.annotation.DependencyHolder
import app.init.config.AppConfigHolder
import app.init.info.AppVersionInfo
import com.yy.hiidostatis.api.StatisOption
import com.yy.hiidostatis.api.WellatoSDK
import tv.athena.klog.api.KLog

/**
 * Starts the statistics SDK with the app's id, key, channel and version; runs once the policy is
 * agreed.
 */
class StatsInitializer {

    fun initStats() {
        val option = StatisOption().apply {
            setAppId(AppConfigHolder().getAppId().appId.toString())
            setAppkey(AppVersionInfo.getAppKey())
            setFrom(AppVersionInfo.getChannel())
            setVer(AppVersionInfo.getVersion())
        }
        WellatoSDK.instance().init(DependencyHolder.getApplication(), option)
        KLog.i(TAG, "initStats: appKey=${option.appkey}, ver=${option.ver}")
    }

    companion object {
        private const val TAG = "StatsInitializer"
    }
}
