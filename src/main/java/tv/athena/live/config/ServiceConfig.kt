/*
 * Carries a service environment and a broadcast type for the config framework, which hands them to
 * ServiceConfigConsumer.
 */
package tv.athena.live.config

import androidx.annotation.Keep
import app.config.ConfigListener
import app.request.env.ServiceEnv
import tv.athena.live.common.BaseConfig

/**
 * 用于设置ServiceEnv
 * 设置IChannelService的配置
 */
@Keep
class ServiceConfig : BaseConfig() {

    /**
     * When null, the consumer leaves the current environment as it is.
     */
    var serviceEnv: ServiceEnv? = null

    var broadcastType: Long? = null

    override fun getConsumerImplCls(): Class<out ConfigListener<out BaseConfig>>? {
        return ServiceConfigConsumer::class.java
    }

}
