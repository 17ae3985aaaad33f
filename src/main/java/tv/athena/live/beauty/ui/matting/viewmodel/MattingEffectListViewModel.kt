/*
 * Supplies the matting effect list screen with two read-only state flows, each picked from one
 * member of the component view model's mattingEffectRepositoryFlow within viewModelScope.
 */
package tv.athena.live.beauty.ui.matting.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.beauty.room.LiveBeautyContext
import app.matting.effect.MattingEffect
import app.matting.effect.ServerEffectWrapper
import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.beauty.component.matting.MattingComponentViewModel
import tv.athena.live.beauty.utils.memberFlowAsStateFlow

internal class MattingEffectListViewModel(
    beautyComponentContext: LiveBeautyContext,
    private val componentViewModel: MattingComponentViewModel
) : ViewModel() {
    companion object {}

    /**
     * Follow-background resources for the list; the element type allows null, so observers must
     * handle a null value.
     */
    val followBgResList: StateFlow<List<ServerEffectWrapper>?> =
        componentViewModel.mattingEffectRepositoryFlow.memberFlowAsStateFlow(viewModelScope) { followBgResList }

    /**
     * Current matting background, read from the same repository flow as followBgResList.
     */
    val curMattingBgRes: StateFlow<MattingEffect?> =
        componentViewModel.mattingEffectRepositoryFlow.memberFlowAsStateFlow(viewModelScope) { curMattingBgRes }

}
