/*
 * Passes a follow-effect change on to the fragment's view model, and does nothing when there is no
 * view model.
 */
package tv.athena.live.beauty.ui.matting.view

internal suspend fun MattingEffectViewPageDialogFragment.changeFollowEffectOf() {
    MattingEffectViewPageDialogFragment.getViewModelOf(this)?.changeFollowEffect()
}
