/*
 * Consumes a ViewerConfig: onInit stores it, installs a LogFacade logger that forwards each level
 * to AthLiveLogger, then initializes the IAudienceKitApi service from ServiceLocator with the
 * config's params and CDN init params, and logs the result. Server configuration is neither
 * requested nor used.
 */
package tv.athena.live.api.config

import androidx.annotation.Keep
import app.core.service.ServiceLocator
import app.config.ConfigListener
import app.log4.LogFacade
import app.log4.Logger
import app.log3.AthLiveLogger
import tv.athena.live.streamaudience.api.IAudienceKitApi

@Keep
class ViewerConfigConsumer : ConfigListener<ViewerConfig> {
    /**
     * Public and mutable; null until onInit runs, and getConsumeConfig returns it unchanged.
     */
    var config: ViewerConfig? = null

    override fun getConsumeConfig(): ViewerConfig? {
        return config
    }

    override fun expectServerConfigurationKeys(): List<String> {
        return listOf()
    }

    override fun onInit(config: ViewerConfig) {
        this.config = config
        val params = config.params
        val cdnInitParams = config.cdnInitParams
        // 设置log回调
        setLogCallback()
        val service = ServiceLocator.getService<IAudienceKitApi>(IAudienceKitApi::class.java)
        // Null when no IAudienceKitApi is registered; the log line then shows result = null.
        val result = service?.init(params, cdnInitParams)
        AthLiveLogger.info("ViewerConfigConsumer", "athVersion = 2.8.105-yy , ver==AudienceKit init finish, result = $result")
    }

    override fun onConfigFromServer(configMap: Map<String, String>) {
    }

    private fun setLogCallback() {
        // Each override maps one LogFacade level onto the matching AthLiveLogger call, and the
        // vararg overloads spread their args with * into the formatted variants.
        LogFacade.setLogger(object : Logger {
            override fun debug(tag: String?, msg: String?) {
                AthLiveLogger.debug(tag, msg)
            }

            override fun info(tag: String?, msg: String?) {
                AthLiveLogger.info(tag, msg)
            }

            override fun warn(tag: String?, msg: String?) {
                AthLiveLogger.warn(tag, msg)
            }

            override fun error(tag: String?, msg: String?) {
                // The two-argument error still goes through errorFormatted, just with no format
                // args.
                AthLiveLogger.errorFormatted(tag, msg)
            }

            override fun verbose(tag: String?, msg: String?) {
                AthLiveLogger.verbose(tag, msg)
            }

            fun debug(tag: String?, msg: String?, vararg args: Any?) {
                AthLiveLogger.debugFormatted(tag, msg, *args)
            }

            override fun info(tag: String?, msg: String?, vararg args: Any?) {
                AthLiveLogger.infoFormatted(tag, msg, *args)
            }

            override fun warn(tag: String?, msg: String?, vararg args: Any?) {
                AthLiveLogger.warnFormatted(tag, msg, *args)
            }

            override fun error(tag: String?, msg: String?, vararg args: Any?) {
                AthLiveLogger.errorFormatted(tag, msg, *args)
            }

            fun verbose(tag: String?, msg: String?, vararg args: Any?) {
                AthLiveLogger.verboseFormatted(tag, msg, *args)
            }

            // The throwable overload passes the exception on to AthLiveLogger.error together with
            // the message.
            override fun error(tag: String?, msg: String?, e: Throwable?) {
                AthLiveLogger.error(tag, msg, e)
            }

        })

    }


}
