/*
 * Keeps the owner's renderList in step with each list that the sticker cache flow emits. Each
 * emission is diffed against the previous list. Added entries are reported as applied, and removed
 * entries have their render released and are reported as cancelled. The new list then replaces the
 * old one, and the sticker positions are computed again.
 */
package tv.athena.live.beauty.ui.business.effect.render

import kotlinx.coroutines.flow.FlowCollector
import app.beauty.util.BeautyLog
import effect.cache.diffLists

internal class RenderCollector(
    private val render: StickerEffectRender
) : FlowCollector<List<StickerEffectRender.StickerRender>> {
    override suspend fun emit(value: List<StickerEffectRender.StickerRender>) {
        collectRenderList(value)
    }

    private fun collectRenderList(renderList: List<StickerEffectRender.StickerRender>) {
        // The old list is diffed against the new one, and the result splits into added items and
        // then removed items; this is the only place in the shown code where a render is released,
        // so removing an entry from the cache is what frees its render.
        val diff = this.render.renderList.diffLists(renderList)
        val (addItems, removeItems) = diff
        BeautyLog.info("StickerEffectRender", "[RenderCollect] size = ${renderList.size}, stateList:$renderList , mLastRenderList:${this.render.renderList} , diff:$diff")
        addItems.forEach {
            BeautyLog.info("StickerEffectRender", "[RenderCollect] stateList: add render=$it")
            render.componentViewModel.getStickerManage()?.reportEffectApply(it.stickerEffect.effectId, it.stickerEffect.name)
        }
        removeItems.forEach {
            BeautyLog.info("StickerEffectRender", "[RenderCollect] stateList: remove render=$it")
            it.render.release()
            render.componentViewModel.getStickerManage()?.reportEffectCancel(it.stickerEffect.effectId, it.stickerEffect.name)
        }
        // The new list must be stored before the next call, because updateStickerPositionList
        // reads renderList to build the positions.
        render.renderList = renderList
        render.updateStickerPositionList()
    }
}
