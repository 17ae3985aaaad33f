/*
 * Asks the fragment's view model, if there is one, to reset the current matting background
 * resource.
 */
package tv.athena.live.beauty.ui.matting.view

internal suspend fun MattingEffectViewPageDialogFragment.resetMattingBgRes() {
    MattingEffectViewPageDialogFragment.getViewModelOf(this)?.resetCurMattingBgRes()
}
