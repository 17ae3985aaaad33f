/*
 * Holds the outcome of a sticker audio check: a success flag, a numeric result and a message.
 */
package tv.athena.live.beauty.core.tempdata.sticker

import androidx.annotation.Keep

@Keep
data class StickerAudioResult(val isSuccess: Boolean, val checkResult: Int, val msg: String)
