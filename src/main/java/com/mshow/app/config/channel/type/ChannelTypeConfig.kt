package com.mshow.app.config.channel.type

import app.annotation.DependencyHolder

/**
 * The service type the live room's signal requests and broadcasts come under: the app's own id.
 */
object ChannelTypeConfig {
    fun serviceType(): Int = DependencyHolder.timeSource.appId.toInt()
}
