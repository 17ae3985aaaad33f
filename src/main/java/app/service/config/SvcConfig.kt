/*
 * Singleton builder for service connection settings. Each setter stores one value and returns the
 * object for chaining. apply passes every value to ServiceImpl.start and then logs them. Setters
 * must run before apply, because start receives only what is held at that moment.
 */
package app.service.config

import tv.athena.klog.api.KLog
import tv.athena.service.api.ISvcConfig

internal object SvcConfig : ISvcConfig {
    /**
     * Any value left unset reaches start with these defaults: appId 0, port 80, sCode 50230, empty
     * strings and empty maps.
     */
    private var appId = 0L
    private var serverIp: String = ""
    private var serverPort: Int = 80
    private var areaCode: String = ""
    private var sCode: Int = 50230
    private var defaultHeaders: Map<String, String> = LinkedHashMap()
    private var defaultRouteArgs: Map<String, String> = LinkedHashMap()

    /**
     * Always returns true once start has been called; this method reports no failure itself.
     */
    override fun apply(): Boolean {
        ServiceImpl.start(
            appId,
            areaCode,
            serverIp,
            serverPort,
            defaultHeaders,
            defaultRouteArgs,
            sCode
        )
        // Logged after start, so the line records exactly the values just passed.
        KLog.i("SvcConfig", "service config: appId: $appId serverIp: $serverIp" +
                "serverPort: $serverPort" +
                "areaCode: $areaCode" +
                "sCode: $sCode" +
                "defaultHeaders: $defaultHeaders" +
                "defaultRouteArgs: $defaultRouteArgs")
        // Returns true once start has been called.
        return true
    }

    override fun setAppId(appId: Long): ISvcConfig {
        this.appId = appId
        return this
    }

    /**
     * Declares SvcConfig instead of ISvcConfig as its return type, so Kotlin callers keep the
     * concrete type while chaining.
     */
    override fun setAreaCode(areaCode: String): SvcConfig {
        this.areaCode = areaCode
        return this
    }

    override fun setDefaultHeaders(headers: Map<String, String>): ISvcConfig {
        // Stores the caller's map reference; later changes to that map by the caller show through
        // here.
        this.defaultHeaders = headers
        return this
    }

    override fun setDefaultRouteArgs(routeArgs: Map<String, String>): ISvcConfig {
        this.defaultRouteArgs = routeArgs
        return this
    }

    override fun setSCode(sCode: Int): ISvcConfig {
        this.sCode = sCode
        return this
    }

    override fun setServerIp(serverIp: String): ISvcConfig {
        this.serverIp = serverIp
        return this
    }

    override fun setServerPort(port: Int): ISvcConfig {
        this.serverPort = port
        return this
    }
}
