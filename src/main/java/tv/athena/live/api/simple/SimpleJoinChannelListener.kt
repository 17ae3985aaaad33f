/*
 * Open base for JoinChannelListener in which each override only calls the interface's own default
 * body.
 */
package tv.athena.live.api.simple

import app.config2.ChannelInfo2
import tv.athena.live.api.callback.JoinChannelListener

@Deprecated("")
open class SimpleJoinChannelListener : JoinChannelListener {

    override fun willJoin(channelInfo: ChannelInfo2?) {
        // super<JoinChannelListener> selects the interface default explicitly. A subclass that
        // overrides this method and calls super still keeps that default behaviour.
        super<JoinChannelListener>.willJoin(channelInfo)
    }

    override fun onJoinFailed(errorCode: Int, errorDesc: String?) {
        super<JoinChannelListener>.onJoinFailed(errorCode, errorDesc)
    }

    override fun onJoinSuccess(channelInfo: ChannelInfo2?) {
        super<JoinChannelListener>.onJoinSuccess(channelInfo)
    }

    override fun onLeave() {
        super<JoinChannelListener>.onLeave()
    }
}
