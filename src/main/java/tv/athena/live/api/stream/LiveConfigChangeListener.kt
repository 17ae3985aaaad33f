/*
 * Callback for live config updates. The config passed in may be null.
 */
package tv.athena.live.api.stream

import tv.athena.live.streamanagerchor.bean.LiveConfig

@Deprecated("")
interface LiveConfigChangeListener {
    fun onLiveConfigUpdate(config: LiveConfig?)
}
