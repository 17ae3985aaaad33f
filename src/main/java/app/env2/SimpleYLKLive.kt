/*
 * SimpleYLKLive is a YLKLive whose getState reports a private joinState, which starts as Idle.
 * leave() sets joinState back to Idle and clears uid and channel. toString prints the hash,
 * channel, uid and joinState for logs.
 */
package app.env2

import app.log4.LogFacade
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.YLKLive

internal class SimpleYLKLive : YLKLive() {
    private var joinState: Env.State = Env.State.Idle

    override fun getState(): Env.State {
        return joinState
    }


    /**
     * Resets uid to 0 and channel to null, so a later toString shows the instance as not in a
     * channel.
     */
    override fun leave() {
        LogFacade.info(tag(), "leave called")
        joinState = Env.State.Idle
        uid = 0
        channel = null
    }

    override fun onChannelIdHasSet(channelId: Long) {
        super.onChannelIdHasSet(channelId)
        LogFacade.info(TAG, "onChannelIdHasSet called with channelId:$channelId")
    }

    companion object {
        private const val TAG = "SimpleYLKLive"
    }

    override fun toString(): String {
        return "SimpleYLKLive{" +
                "hash=" + hashCode() +
                ", channel=" + channel +
                ", uid=" + uid +
                ", joinState=" + joinState +
                '}'
    }

    override fun origTag(): String {
        return "SimpleYLKLive"
    }

}
