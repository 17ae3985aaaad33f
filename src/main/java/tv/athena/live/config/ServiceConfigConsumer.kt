/*
 * Applies a ServiceConfig at init. It stores the config, switches the global service environment
 * when one is given, then initialises the channel service. The init passes a logger adapter, so
 * the service's log output goes through AthLiveLogger. No server keys are requested, so
 * onConfigFromServer stays empty.
 */
package tv.athena.live.config

import androidx.annotation.Keep
import app.config.ConfigListener
import app.log2.Logger
import app.log3.AthLiveLogger
import app.request.env.EnvHolder
import app.core.service.ServiceLocator
import tv.athena.live.channel.IChannelService
import tv.athena.live.channel.api.ICSInitParams

@Keep
// 设置服务环境
class ServiceConfigConsumer : ConfigListener<ServiceConfig> {

    private var config: ServiceConfig? = null

    override fun getConsumeConfig(): ServiceConfig? {
        return config
    }

    override fun expectServerConfigurationKeys() = emptyList<String>()

    override fun onConfigFromServer(configMap: Map<String, String>) {
    }

    override fun onInit(config: ServiceConfig) {
        this.config = config
        AthLiveLogger.warn("ServiceConfigConsumer", "onInit serviceEnv:${config.serviceEnv}")
        // The environment is switched before the channel service is initialised, so that init runs
        // under the selected environment.
        config.serviceEnv?.let {
            EnvHolder.switchServiceEnv(it)
        }
        val initParam = ICSInitParams(ServiceLogAdapter())

        // If no IChannelService is registered, the call is skipped without error.
        ServiceLocator.getService(IChannelService::class.java)?.init(initParam)
    }

    /**
     * Maps the d, i, w and e levels to AthLiveLogger debug, info, warn and errorFormatted, keeping
     * the caller's tag.
     */
    class ServiceLogAdapter : Logger {
        override fun d(tag: String, msg: String) {
            AthLiveLogger.debug(tag, msg)
        }

        override fun e(tag: String, msg: String) {
            AthLiveLogger.errorFormatted(tag, msg)
        }

        override fun i(tag: String, msg: String) {
            AthLiveLogger.info(tag, msg)
        }

        override fun w(tag: String, msg: String) {
            AthLiveLogger.warn(tag, msg)
        }

    }

}
