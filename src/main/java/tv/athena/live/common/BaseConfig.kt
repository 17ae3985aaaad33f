/*
 * Base type for configuration objects: it holds an optional CommonConfig, and each subclass names
 * its ConfigListener implementation class or returns null.
 */
package tv.athena.live.common

import androidx.annotation.Keep
import app.config.CommonConfig
import app.config.ConfigListener

@Keep
abstract class BaseConfig {

    var commonConfig: CommonConfig? = null

    abstract fun getConsumerImplCls(): Class<out ConfigListener<out BaseConfig>>?

    override fun toString(): String {
        return "BaseConfig(commonConfig=${commonConfig})"
    }
}
