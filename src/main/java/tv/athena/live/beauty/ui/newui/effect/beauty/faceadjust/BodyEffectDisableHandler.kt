package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import app.beauty.face.effect.list.EffectListItem

/**
 * Chooses the clicked effect in the view model.
 */
internal suspend fun handleBodyEffectDisable(
    fragment: FaceAdjustEffectFragment,
    item: EffectListItem
) {
    // Unlike the enable path, no guide handling runs here.
    FaceAdjustEffectFragment.getViewModelOf(fragment)?.chooseTopicItem(item.effect)
}
