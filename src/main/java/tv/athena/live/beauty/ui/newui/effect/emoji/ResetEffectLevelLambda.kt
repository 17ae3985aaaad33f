/*
 * Reports a click with no emoji as "none", then resets the emoji effect.
 */
package tv.athena.live.beauty.ui.newui.effect.emoji

suspend fun EmojiEffectViewPageDialogFragment.resetEffectLevel() {
    getEffectViewModel()?.resourceManager?.reportEmojiClick(null, "none")
    pageViewModelOf()?.resetEmojiEffect()
}
