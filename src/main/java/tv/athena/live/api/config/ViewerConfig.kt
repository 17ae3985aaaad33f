/*
 * Open viewer config whose two parameter objects, both null by default, are passed by
 * ViewerConfigConsumer, named in getConsumerImplCls, to the audience kit init.
 */
package tv.athena.live.api.config

import androidx.annotation.Keep
import app.config.ConfigListener
import app.stream.player.CdnInitParams
import tv.athena.live.common.BaseConfig
import tv.athena.live.streambase.model.YLKInitParams

/**
 * 观众侧配置信息
 */
@Keep
open class ViewerConfig : BaseConfig() {
    override fun getConsumerImplCls(): Class<out ConfigListener<out BaseConfig>>? {
        return ViewerConfigConsumer::class.java
    }

    var params: YLKInitParams? = null

    var cdnInitParams: CdnInitParams? = null
}
