/*
 * Gives inner sticker code the current and previous sticker configuration strings, plus event
 * handling.
 */
package tv.athena.live.beauty.component.sticker.api.inner

import component.base.EventHandler

interface IInnerStickerComponentApi : EventHandler {

    /**
     * 当前贴纸配置
     */
    val curStickerDevConfig: String

    /**
     * 上一次贴纸配置
     */
    val lastStickerDevConfig: String
}
