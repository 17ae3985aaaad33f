/*
 * Pairs a sticker's text with a JSON string for a request.
 */
package tv.athena.live.beauty.ui.business.effect.repo

import androidx.annotation.Keep

@Keep
data class StickerTextReqInfo(val text: String, val json: String)
