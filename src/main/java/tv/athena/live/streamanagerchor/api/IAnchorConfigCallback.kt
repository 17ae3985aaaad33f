/*
 * Callback that receives the anchor config status after a refresh finishes.
 */
package tv.athena.live.streamanagerchor.api

import app.player.listener.encode.AnchorConfigStatus

interface IAnchorConfigCallback{
    // refresh 完成
    fun onFinishRefresh(anchorConfigStatus : AnchorConfigStatus)
}
