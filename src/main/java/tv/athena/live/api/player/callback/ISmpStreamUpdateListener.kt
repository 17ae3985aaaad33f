/*
 * Single-method callback through which a stream update arrives as a SmpStreamUpdateInfo.
 */
package tv.athena.live.api.player.callback

import tv.athena.live.api.entity.SmpStreamUpdateInfo

interface ISmpStreamUpdateListener {
    
    fun onStreamUpdate(info: SmpStreamUpdateInfo)
}
