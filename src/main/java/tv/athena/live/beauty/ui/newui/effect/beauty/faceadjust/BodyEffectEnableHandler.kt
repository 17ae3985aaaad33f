package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import app.beauty.face.effect.list.EffectListItem
import tv.athena.live.beauty.utils.isBody811Effect

/**
 * Chooses the clicked effect and runs the extra handling for body effects.
 */
internal suspend fun handleBodyEffectEnable(
    fragment: FaceAdjustEffectFragment,
    item: EffectListItem
) {
    // The effect is chosen first; the body guide below runs only afterwards.
    FaceAdjustEffectFragment.getViewModelOf(fragment)?.chooseTopicItem(item.effect)
    // Only body-811 effects get the guide handling; other effects are just chosen.
    if (isBody811Effect(item.effect)) {
        FaceAdjustEffectFragment.getViewModelOf(fragment)?.handleGuideWhenBodyParam(item.effect)
    }
}
