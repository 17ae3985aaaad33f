/*
 * Clears the page view model's promotion effect cache when that model exists.
 */
package tv.athena.live.beauty.ui.newui.effect.emoji

suspend fun EmojiEffectViewPageDialogFragment.loadEmojiViewModel() {
    pageViewModelOf()?.clearPromotionEffectCache()
}
