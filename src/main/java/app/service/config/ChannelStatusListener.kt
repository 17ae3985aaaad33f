package app.service.config

import app.messagebus.MessageBus
import com.yy.platform.baseservice.IChannelListener
import tv.athena.klog.api.KLog
import tv.athena.service.api.ConnectStatus
import tv.athena.service.api.event.SvcStateEvent

object ChannelStatusListener : IChannelListener.IChannelStatusNotify {

    override fun onStatus(status: Int) {

        // The status is used as an index in ConnectStatus declaration order, so each constant's
        // position must equal its status; values below 0 or above BINDED become UNKNOWN.
        val st = if (status <= ConnectStatus.BINDED.status && status >= 0) {
            ConnectStatus.values()[status]
        } else {
            ConnectStatus.UNKNOWN
        }

        // Posts only on change, so a repeated status sends no event.
        if (ServiceImpl.currentStatus != st) {

            ServiceImpl.currentStatus = st
            val svcStateEvent = SvcStateEvent(ServiceImpl.currentStatus)

            MessageBus.post(svcStateEvent)
            KLog.i(TAG, "Sevice Status: Sly post messsage $svcStateEvent")
        }

    }

}
