/*
 * Extends PublishEventListener with start and stop publish callbacks, each carrying an error code.
 */
package tv.athena.live.api.stream

import app.player.listener.PublishEventListener

@Deprecated("")
interface PublisherEventHandlerEx : PublishEventListener {
    fun onStartPublish(errCode: Int)

    fun onStopPublish(errCode: Int)
}
