/*
 * Waits 200 milliseconds, then asks the fragment to show the keyboard.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit

import kotlinx.coroutines.delay

private suspend fun delayShowKeyboard(fragment: StickerInputDialogFragment) {
    delay(200)
    StickerInputDialogFragment.showKeyboard(fragment)
}
