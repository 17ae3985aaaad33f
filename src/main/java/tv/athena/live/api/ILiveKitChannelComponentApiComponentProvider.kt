package tv.athena.live.api

import androidx.annotation.Keep
import app.channel.LiveKitChannelComponent

/**
 * 构建[LiveKitChannelComponent]实例的组件提供者
 */
@Keep
class `ILiveKitChannelComponentApi$$ComponentProvider`: IComponentProvider<LiveKitChannelComponent> {
    /**
     * clazz is ignored; each call builds a new LiveKitChannelComponent.
     */
    override fun buildImpl(clazz: Class<LiveKitChannelComponent>): LiveKitChannelComponent {
        return LiveKitChannelComponent()
    }
}
