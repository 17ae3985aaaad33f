/*
 * Exposes sticker page state to the UI by delegating to the component view model's render
 * repository and to the core effect data API. Each read of repositoryFlow returns the component's
 * current flow. The three notify functions derive their flows from repository member flows through
 * memberFlow in viewModelScope, so they are tied to this view model's lifetime. Actions on the
 * repository do nothing while its value is null.
 */
package tv.athena.live.beauty.ui.business.effect.viewmodel.sticker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.beauty.room.LiveBeautyContext
import app.beauty.sticker.property.StickerItem
import app.sticker.preview.PreviewTextSticker
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.beauty.component.sticker.StickerComponentViewModel
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.ui.business.effect.kind.StickerRenderRepository
import tv.athena.live.beauty.utils.memberFlow

class StickerEffectViewPageViewModel(
    private val beautyContext: LiveBeautyContext,
    private val componentViewModel: StickerComponentViewModel,
) : ViewModel() {

    val repositoryFlow: StateFlow<StickerRenderRepository?>
        get() = componentViewModel.renderRepoStateFlow

    /**
     * Suspends until loadEffectGroups returns; the loaded groups are read through effectGroups,
     * not returned here.
     */
    suspend fun fetchStickerData() {
        BeautyLog.logInfo("StickerEffectViewPageViewModel", "[fetchStickerData]")
        beautyContext.coreEffectDataApi.loadEffectGroups()
    }

    fun setPreviewEnabled(enabled: Boolean) {
        // While no repository is present yet, this call does nothing.
        repositoryFlow.value?.updateIsSticker(enabled)
    }

    val effectGroups: StateFlow<List<EffectGroup>?>
        get() = beautyContext.coreEffectDataApi.getEffectGroups()

    fun updateStickerEnabled(isStickerOn: Boolean) {
        beautyContext.commonService.checkAndReloadUnreadyData(beautyContext.componentManager, isStickerOn)
    }

    fun applyMultiTextNotify(): Flow<StickerItem.BaseTextSticker?> = repositoryFlow.memberFlow(viewModelScope) {
        multiTextFlow
    }

    fun clickTheSameTextSticker(): Flow<StickerItem.BaseTextSticker?> = repositoryFlow.memberFlow(viewModelScope) {
        textStickerUpdateFlow
    }

    fun readyTextStickerNotify(): Flow<PreviewTextSticker?> = repositoryFlow.memberFlow(viewModelScope) {
        previewTextFlow
    }

    companion object
}
