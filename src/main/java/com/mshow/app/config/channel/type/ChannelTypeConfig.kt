package com.mshow.app.config.channel.type

import com.yy.mshowpro.app.base.signle.InitSignalTask

/**
 * The service type the live room's signal requests and broadcasts come under: the signal task's
 * (the app's own id), as the service channel uses it.
 */
object ChannelTypeConfig {
    fun serviceType(): Int = InitSignalTask.getServiceType()
}
