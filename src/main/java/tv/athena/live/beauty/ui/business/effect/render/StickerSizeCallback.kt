/*
 * Finishes an image sticker once its render reports the sticker's size. It builds an ImageSticker
 * with that size and pushes the stored location to the render. If the addImageSticker call is
 * still waiting, the sticker is cached, the call resumes with Success and positions are computed
 * again. Otherwise the sticker goes only to the optional callback and is not cached.
 */
package tv.athena.live.beauty.ui.business.effect.render

import kotlin.coroutines.resume
import app.beauty.result.Result2 as RenderResult
import app.beauty.util.BeautyLog
import app.beauty.sticker.property.ImageProperty
import app.beauty.sticker.property.StickerItem
import tv.athena.live.beauty.ui.business.effect.data.StickerLocation
import tv.athena.live.beauty.utils.ContinuationHolder
import tv.athena.live.videoeffect.api.render.IDynamicStickerRender

internal class StickerSizeCallback(
    private val holder:  ContinuationHolder<RenderResult<StickerItem.ImageSticker>>,
    private val effectId: Int,
    private val effectName: String,
    private val localDir: String,
    private val isBgSegment: Boolean,
    private val location: StickerLocation,
    private val render: IDynamicStickerRender,
    private val owner: StickerEffectRender,
    private val callback: ((StickerItem.ImageSticker) -> Unit)?
) : IDynamicStickerRender.IStickerSizeCallback {
    override fun onStickerSize(width: Int, height: Int) {
        // isActive is false once the waiting coroutine has been cancelled or already resumed, so a
        // later size report for the same render goes to the callback rather than resuming again.
        val holderIsActive = holder.continuation?.isActive == true
        BeautyLog.info("StickerEffectRender", "onStickerSize: w=$width, h=$height, holderIsActive=$holderIsActive")
        val sticker = StickerItem.ImageSticker(
            effectId = effectId,
            name = effectName,
            localDir = localDir,
            property = ImageProperty(width, height),
            isBgSegment = isBgSegment
        )
        sticker.location =  location
        BeautyLog.info("StickerEffectRender", "updateStickerPosition: [${location.locationX}, ${location.locationY}]")
        // The location is applied on both paths, so even a sticker handed to the callback is
        // placed on its render.
        render.updateStickerPosition( location.locationX, location.locationY)

        if (holderIsActive) {
            // The sticker is cached before the resume, so the render is already registered when
            // the caller continues; the position pass after that reads the renderList snapshot.
            owner.renderState.add(StickerEffectRender.StickerRender(sticker, render, sticker.startTime))
            holder.continuation?.resume(RenderResult.Success(sticker))
            owner.updateStickerPositionList()
        } else {
            callback?.invoke(sticker)
        }
    }
}
