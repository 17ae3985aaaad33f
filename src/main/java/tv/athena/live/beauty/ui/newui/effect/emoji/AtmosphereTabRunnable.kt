/*
 * Posted as a delayed task after the tabs are bound. It fetches the cached tab layout, finds the
 * index of the first group whose type is "Atmosphere", and takes the tab view at that same index.
 * It then passes that view, with the beauty mode and render flag from the fragment's beauty
 * params, to the merge-tip helper. Any missing step ends the run silently.
 */
package tv.athena.live.beauty.ui.newui.effect.emoji

import com.yy.mshowpro.R as CoreRes
import app.ui.EmojiMergeTipHelper
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.ui.newui.effect.widget.LiveTempTabLayout

/**
 * 找到 Atmosphere 分组对应的标签，并在该标签上显示提示。
 */
class AtmosphereTabRunnable(
    private val fragment: EmojiEffectViewPageDialogFragment,
    private val groups: List<EffectGroup>
) : Runnable {
    override fun run() {
        val tabLayout = fragment.findCachedView<LiveTempTabLayout>(CoreRes.id.ent_emoji_effect_tabs)
            ?: return
        val atmosphereIndex = groups.indexOfFirst {
            it.effectGroupType == "Atmosphere"
        }
        BeautyLog.logInfo(
            "EmojiEffectViewPageDialogFragment",
            "[emojiListFlow] atmosphereIndex:$atmosphereIndex"
        )
        // indexOfFirst yields -1 when no group matches, which is logged above before leaving; for
        // types [A, Atmosphere] the index is 1.
        if (atmosphereIndex == -1) {
            return
        }
        val tabView = tabLayout.getTabView(atmosphereIndex)
            ?: return
        EmojiEffectViewPageDialogFragment.getBeautyParams(fragment)?.let {
            EmojiMergeTipHelper.showEmojiMergeTip(
                tabLayout.context,
                tabView,
                it.liveBeautyConfig.beautyMode,
                it.liveBeautyConfig.renderEffectEnable
            )
        }
    }
}
