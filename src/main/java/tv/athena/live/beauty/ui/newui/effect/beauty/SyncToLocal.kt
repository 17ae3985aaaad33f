/*
 * Stores lastSelected in the user config, then asks the beauty router to fetch status.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import app.beauty.room.beautyRouter

internal suspend fun BeautyEffectViewPageFragment.syncToLocal(lastSelected: Boolean) {
    componentViewModel?.userConfigHandler?.updateComponentUserConfig(lastSelected)
    liveComponents?.commonService?.beautyRouter?.fetchStatus()
}
