/*
 * Exposes the core sticker component's render repository to the UI layer. Image and text sticker
 * lists are derived from whichever repository the flow holds. applyEffect forwards to the current
 * repository and returns a failure when none is present.
 */
package tv.athena.live.beauty.ui.business.effect.viewmodel.sticker.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.beauty.result.Result2
import app.beauty.util.BeautyLog
import app.beauty.sticker.property.StickerItem
import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.beauty.component.sticker.StickerComponentViewModel
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.business.effect.kind.StickerRenderRepository
import tv.athena.live.beauty.utils.memberFlowAsStateFlow

/**
 * @param componentViewModel core 层贴纸组件 viewModel
 * 渲染相关逻辑
 */
class StickerEffectViewModel(private val componentViewModel: StickerComponentViewModel) : ViewModel() {

    companion object {
        private const val TAG = "StickerEffectViewModel"
    }

    /**
     * 提供渲染功能
     */
    val renderRepositoryFlow: StateFlow<StickerRenderRepository?>
        get() = componentViewModel.renderRepoStateFlow
    /**
     * 贴纸 or 文字, 视业务需要， 可对外透传不同的state flow.
     */
    val curImageStickerList: StateFlow<List<StickerItem.ImageSticker>?>
        get() = renderRepositoryFlow.memberFlowAsStateFlow(viewModelScope) {
            imageStickers.asFlow()
        }

    /**
     * 需要注意的是，核心层渲染过程中，可能存在一些实时状态的变更，即使列表没变（新增、删除），但是有些内存引用在列表中。
     * 可能内部对象已经更新了。 这需要 v 层自己处理列表刷新的问题。 或者对外提供其他监听需要的flow.
     * 对于UI，这一点是要注意的，在数据交付给 UI 之前，对数据是有一定洗练能力的。
     */
    val curTextStickerList: StateFlow<List<StickerItem.BaseTextSticker>?>
        get() = renderRepositoryFlow.memberFlowAsStateFlow(viewModelScope) {
            textStickers.asFlow()
        }

    /**
     * 使用贴纸特效
     */
    suspend fun applyEffect(effect: ServerEffect, isSticker: Boolean): Result2<Unit> {
        BeautyLog.logInfo(TAG, "[applyEffect] effect=$effect")
        return renderRepository?.applyEffect(effect, isSticker) ?: Result2.Failure(msg = "sticker repo is null")
    }

    /**
     * 当前的渲染仓库
     */
    val renderRepository: StickerRenderRepository?
        get() = renderRepositoryFlow.value
}
