/*
 * Exposes the light-effect identification state to the light UI. Three StateFlows each follow one
 * member of the component's repository and live as long as viewModelScope. The tutorial page
 * address is picked once, from the configured environment. resetIdentifyState writes back to the
 * same repository, so the entrance tip observed through entranceTipsStatus returns to NoTipsState.
 */
package tv.athena.live.beauty.ui.light

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.beauty.room.LiveBeautyContext
import app.beauty.util.BeautyLog
import app.light.LightSceneState
import app.light.LightTipState
import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.beauty.component.light.LightComponentViewModel
import tv.athena.live.beauty.core.api.bean.BeautyEnv
import tv.athena.live.beauty.utils.memberFlowAsStateFlow

/**
 * @ClassName LightIdentifyViewModel
 * @Description 处理识别逻辑
 */
class LightIdentifyViewModel(
    private val componentViewModel: LightComponentViewModel,
    private val beautyContext: LiveBeautyContext,
) : ViewModel() {

  init {
    BeautyLog.logInfo(TAG, "init")
  }

  /**
   * 光效教程页面地址，测试环境使用测试地址
   */
  val lightTutorial: String by lazy {
    // Only a BeautyEnv.Test environment gets the test page. The lazy delegate reads the config
    // once, so later environment changes are not seen.
    if (beautyContext.liveBeautyConfig.env is BeautyEnv.Test) {
      "https://h5-beauty-course-test.example/index.html"
    } else {
      "https://h5-beauty-course.example/index.html"
    }
  }

  /**
   * 光效识别结果
   */
  val lightIdentifyType: StateFlow<LightSceneState?> =
      componentViewModel.repository.memberFlowAsStateFlow(viewModelScope) { identifyState }

  /**
   * 是否显示页面
   */
  val isShowLightIdentify: StateFlow<Boolean?> =
      componentViewModel.repository.memberFlowAsStateFlow(viewModelScope) { showLightIdentify }

  /**
   * 识别入口，识别状态
   */
  val entranceTipsStatus: StateFlow<LightTipState?> =
      componentViewModel.repository.memberFlowAsStateFlow(viewModelScope) { tipsStatus }

  // The names the light fragments read the above under.
  val tutorialUrl: String get() = lightTutorial
  /**
   * Returns the same StateFlow instance as isShowLightIdentify, so collectors of either name see
   * identical values.
   */
  val showLightIdentify: StateFlow<Boolean?> get() = isShowLightIdentify

  override fun onCleared() {
    super.onCleared()
    BeautyLog.logInfo(TAG, "onCleared")
  }

  companion object {
    private const val TAG = "LightIdentifyViewModel"
  }

  /**
   * 重置识别提示入口状态
   */
  fun resetIdentifyState() {
    // When the repository holds no value yet, the safe call skips the update and the tip state
    // stays unchanged.
    componentViewModel.repository.value?.changeTipsStatus(LightTipState.NoTipsState)
  }
}
