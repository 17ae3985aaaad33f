/*
 * Relays the ChannelCallback events of the owning LiveKitChannelComponentApiImpl's YLKLive to
 * every JoinChannelListener in that impl's joinChannelListeners, and logs each event under the
 * impl's tag. The impl registers this dispatcher when it first creates its YLKLive. onJoinStart
 * maps to willJoin, and failure, success and leave map to the listener methods of the same names.
 * onJoining only logs and notifies no listener.
 */
package tv.athena.live.component

import app.config2.ChannelCallback
import app.config2.ChannelInfo2
import app.log3.AthLiveLogger

class JoinEventDispatcher(private val impl: LiveKitChannelComponentApiImpl) : ChannelCallback {
    override fun onJoining() {
        AthLiveLogger.info(impl.tag(), "onPreLeave")
    }

    override fun onJoinStart(info: ChannelInfo2?) {
        AthLiveLogger.info(impl.tag(), "onJoining: $info")

        // The set is a CopyOnWriteArraySet, so each loop walks a snapshot, and a listener added or
        // removed during dispatch does not break iteration.
        for (listener in impl.joinChannelListeners) {
            listener.willJoin(info)
        }
    }

    override fun onJoinFailed(statusCode: Int, message: String?) {
        AthLiveLogger.error(impl.tag(), "err==chn==onJoinFailed, statusCode: $statusCode, message: $message")

        for (listener in impl.joinChannelListeners) {
            listener.onJoinFailed(statusCode, message)
        }
    }

    override fun onJoinSuccess(info: ChannelInfo2?) {
        AthLiveLogger.info(impl.tag(), "onJoinSuccess: $info")

        for (listener in impl.joinChannelListeners) {
            listener.onJoinSuccess(info)
        }
    }

    override fun onLeave() {
        AthLiveLogger.info(impl.tag(), "onLeave")

        for (listener in impl.joinChannelListeners) {
            listener.onLeave()
        }
    }

}
