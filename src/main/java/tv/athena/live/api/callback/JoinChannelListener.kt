/*
 * Four channel callbacks, all no-ops by default, so implementers override only those they need.
 */
package tv.athena.live.api.callback

import f.l_2
import app.config2.ChannelInfo2

@l_2
interface JoinChannelListener {

    fun willJoin(channelInfo: ChannelInfo2?) {
    }

    fun onJoinSuccess(channelInfo: ChannelInfo2?) {
    }

    fun onJoinFailed(code: Int, desc: String?) {
    }

    fun onLeave() {
    }

}
