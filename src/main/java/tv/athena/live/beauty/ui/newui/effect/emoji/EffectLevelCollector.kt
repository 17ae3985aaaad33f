/*
 * Turns each level-info value into a change to the fragment's level display. A limit type that
 * BeautyModeChecker supports shows the locked-level view, type 2 shows the time-limit view, and
 * any other type, or a null value, hides the level layout.
 */
package tv.athena.live.beauty.ui.newui.effect.emoji

import android.view.View
import android.widget.RelativeLayout
import com.yy.mshowpro.R as CoreRes
import app.beauty.scope.BeautyModeChecker
import app.beauty.sticker.property.LevelEffectInfo
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector

class EffectLevelCollector(
    private val fragment: EmojiEffectViewPageDialogFragment
) : FlowCollector<LevelEffectInfo?> {
    override suspend fun emit(value: LevelEffectInfo?) {
        BeautyLog.i("EmojiEffectViewPageDialogFragment", "collect curLevelEffectInfo=$value")
        if (value != null) {
            if (BeautyModeChecker.isSupportedMode(value.levelLimitType)) {
                fragment.updateLevelLockedViewOf(value) //更新等级显示控件
            } else if (value.levelLimitType == 2) {
                fragment.updateLevelTimeLimitViewOf(value)
            } else {
                // requireView throws if the fragment has no view, so values must arrive while the
                // view exists.
                fragment.requireView().findViewById<RelativeLayout>(CoreRes.id.ent_emoji_level_layout).visibility = View.GONE
            }
        } else {
            fragment.requireView().findViewById<RelativeLayout>(CoreRes.id.ent_emoji_level_layout).visibility = View.GONE
        }
    }
}
