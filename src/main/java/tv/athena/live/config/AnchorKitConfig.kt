/*
 * Configuration carrying optional anchor kit init parameters; getConsumerImplCls points the config
 * framework at AnchorKitConfigConsumer to apply it.
 */
package tv.athena.live.config

import androidx.annotation.Keep
import app.config.ConfigListener
import tv.athena.live.common.BaseConfig
import tv.athena.live.streambase.model.YLKInitParams

@Keep
open class AnchorKitConfig : BaseConfig() {
    /**
     * When null, the consumer calls the parameterless init.
     */
    var params: YLKInitParams? = null

    override fun toString(): String {
        return "AnchorKitConfig(params = $params)"
    }

    override fun getConsumerImplCls(): Class<out ConfigListener<out BaseConfig>>? {
        return AnchorKitConfigConsumer::class.java
    }

}
