/*
 * Derives two StateFlows from the parent component's emoji repository flow, both scoped to
 * viewModelScope: the list of followed server effects and the emoji effect currently applied. The
 * screen only reads these flows and holds no emoji state of its own.
 */
package tv.athena.live.beauty.ui.business.effect.viewmodel.emoji.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.beauty.room.LiveBeautyContext
import app.beauty.sticker.property.EmojiEffect
import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.beauty.component.effect.EffectComponentViewModel
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.utils.memberFlowAsStateFlow

internal class EmojiEffectListViewModel(
        beautyComponentContext: LiveBeautyContext,
        componentViewModel: EffectComponentViewModel
) : ViewModel() {

    val effectComponentViewModel = componentViewModel

    val followEffects: StateFlow<List<ServerEffect>?> =
            memberFlowAsStateFlow(componentViewModel.emojiRepositoryFlow, viewModelScope) {
                this.followEffects
            }

    /**
     * effectComponentViewModel is the same object as componentViewModel, so both flows track the
     * one repository flow.
     */
    val curEmojiEffect: StateFlow<EmojiEffect?> =
            memberFlowAsStateFlow(effectComponentViewModel.emojiRepositoryFlow, viewModelScope) {
                this.currentEmojiEffect
            }

}
