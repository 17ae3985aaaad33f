/*
 * Gives the beauty effect dialog panel its state and actions by forwarding to shared component
 * objects. Tip flags come from the effect tips repository held by the context's common service,
 * and the edited item and result flow come from the component view model. Each reset method logs,
 * then removes one tip type from that repository.
 */
package tv.athena.live.beauty.ui.business.effect.viewmodel.beauty

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import app.beauty.room.LiveBeautyContext
import app.beauty.sticker.property.EditEffectItem
import effect.tips.model.EffectTipsRepository
import effect.tips.model.EffectTipType
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import tv.athena.live.beauty.utils.memberFlowAsStateFlow

class BeautyEffectDialogPanelViewModel(
  private val componentContext: LiveBeautyContext,
  componentViewModel: BeautyComponentViewModel,
) : ViewModel() {

  private val resultFlow = componentViewModel.dataReadyFlow
  /**
   * Tracks the editEffectParam of the current edit repository, kept as a StateFlow tied to
   * viewModelScope.
   */
  private val curEditEffectItem: StateFlow<EditEffectItem?> =
    componentViewModel.editRepositoryFlow.memberFlowAsStateFlow(viewModelScope) { editEffectParam }

  fun getVisibleFlow(): StateFlow<Boolean> {

    return getEditor().bodyParamsTooHighFlow
  }

  fun getCurEditEffectItem() = curEditEffectItem

  /**
   * Looked up on each call rather than cached, so every getter reads whatever repository the
   * common service holds at that moment.
   */
  fun getEditor(): EffectTipsRepository {
    return componentContext.commonService.effectTipsRepository
  }

  /**
   * Returns the component view model's own flow, so values emitted here reach its other
   * collectors.
   */
  fun getResultFlow(): MutableSharedFlow<Boolean> = resultFlow

  /**
   * 大长腿引导提示
   */
  fun getBodyTipsFlow(): StateFlow<Boolean> = getEditor().longLegFirstUseGuideFlow

  /**
   * 瘦头瘦脸?
   */
  fun getLongLegTipsFlow(): StateFlow<Boolean> = getEditor().shrinkHeadFirstUseGuideFlow

  /**
   * 瘦身引导提示？
   */
  fun getSlimTipsFlow(): StateFlow<Boolean> = getEditor().slimFirstUseGuideFlow


  /**
   * 重置 效果上身过度的提示状态
   */
  fun resetBodyPramTooHighTips() {
    BeautyLog.logInfo(TAG, "[resetBodyPramTooHighTipsStatus]")
    getEditor().removeTips(EffectTipType.BodyParamsTooHighType)
  }

  fun resetLongLegBodyGuideTips() {
    BeautyLog.logInfo(TAG, "[resetLongLegBodyGuideTipsStatus]")
    getEditor().removeTips(EffectTipType.LongLegFirstUseGuideType)
  }

  fun resetSlimBodyGuideTips() {
    BeautyLog.logInfo(TAG, "[resetSlimBodyGuideTipsStatus]")
    getEditor().removeTips(EffectTipType.SlimFirstUseGuideType)
  }

  fun setPanelVisible(visible: Boolean) {
    componentContext.commonService.setPanelVisible(componentContext.componentManager, visible)
  }

  companion object {
    private const val TAG = "BeautyEffectDialogPanelViewModel"
  }
}
