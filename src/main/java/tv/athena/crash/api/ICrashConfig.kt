/*
 * Every setter returns an ICrashConfig, so configuration calls can be chained.
 */
package tv.athena.crash.api

/**
 * crash service的配置服务。通过里面的方法可以设置与crash service相关的所有配置。
 * 如果不用某些配置，就不用进行设置。crash service会根据默认值设置相应参数。
 */

interface ICrashConfig {

    fun setAppId(appId: String): ICrashConfig

    fun setVersion(version: String): ICrashConfig

    fun setCrashCallback(crash: ICrashCallback): ICrashConfig

    fun setGUid(gUId: String): ICrashConfig

    /**
     * Entries in the list may be null.
     */
    fun setUserLogList(logList: List<String?>): ICrashConfig

    fun setExtInfo(extInfo: Map<String, String?>): ICrashConfig

    fun addExtInfo(extInfo: Map<String, String?>): ICrashConfig

    /**
     * Unlike the maps passed to setExtInfo and addExtInfo, values here must be non-null.
     */
    fun setDynamicExtInfo(dynamicExtInfo: Map<String, String>): ICrashConfig

    fun setMainTheadCheckInterval(interval: Long): ICrashConfig
}
