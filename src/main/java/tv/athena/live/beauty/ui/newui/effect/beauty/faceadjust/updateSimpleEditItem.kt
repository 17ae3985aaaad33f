/*
 * Forwards to the view model's updateCurEditItemIsSimple, and does nothing when there is no view
 * model.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

internal suspend fun FaceAdjustEffectFragment.updateSimpleEditItem() {
    getViewModel()?.updateCurEditItemIsSimple()
}
