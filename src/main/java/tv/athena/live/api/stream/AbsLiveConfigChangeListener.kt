/*
 * No-op LiveConfigChangeListener that ignores every config update, including null.
 */
package tv.athena.live.api.stream

import tv.athena.live.streamanagerchor.bean.LiveConfig

open class AbsLiveConfigChangeListener : LiveConfigChangeListener {

    override fun onLiveConfigUpdate(config: LiveConfig?) {
    }
}
