/*
 * Decides whether the "no face detected" tip for emoji effects should be shown, and adds or
 * removes that tip in the effect-tips repository. The init coroutine combines the beauty-panel
 * flow and the emoji-applied flow with the gesture-panel and intelligent-shaping flows when those
 * are available. Each combined result goes through transformFaceState into the needShowFaceTip
 * state. initCollectNeedShowFaceTip then turns that state into tip add and remove calls.
 * emojiNoFaceTipsStatus separately exposes the repository's emoji no-face flag, masked while a
 * touch-screen effect tip is shown.
 */
package tv.athena.live.beauty.ui.business.effect.viewmodel.preview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.beauty.room.LiveBeautyContext
import effect.tips.model.EffectTipType
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import tv.athena.live.beauty.component.beauty.api.inner.IInnerBeautyComponentApi
import tv.athena.live.beauty.component.effect.EffectComponentViewModel
import tv.athena.live.beauty.component.effect.api.inner.IInnerEffectComponentApi
import tv.athena.live.beauty.component.gesture.api.inner.IInnerGestureComponentApi
import tv.athena.live.beauty.utils.memberFlowAsStateFlow

class EffectPreviewViewModel(
    private val componentContext: LiveBeautyContext,
    private val componentViewModel: EffectComponentViewModel
) : ViewModel() {
    /**
     * Holds the repository's currentEmojiEffect as a StateFlow in viewModelScope. It is declared
     * above init because the launched coroutine reads it and may start right away.
     */
    private val mCurEmojiEffect = componentViewModel.emojiRepositoryFlow.memberFlowAsStateFlow(
        viewModelScope
    ) { currentEmojiEffect }

    /**
     * emoji特效要求有人脸.
     * 用于判断"未检测到人脸"提示，在有需要时显示
     * */
    private val needShowFaceTip: MutableStateFlow<Boolean> = MutableStateFlow(false)

    // 合并各状态流，计算是否需要显示人脸提示
    init {
        viewModelScope.launch {
            // The getters run once here, so a component API that is missing now stays out of the
            // combination for the life of this coroutine. The local vals also let the branches
            // smart-cast to non-null.
            val gesturePanelOpenFlow = gesturePanelOpenFlow
            val intelligentShapingCheckingFlow = intelligentShapingCheckingFlow
            // combine takes only non-null flows, so each branch handles one set of available
            // flows. An absent flow is passed as null, which transformFaceState treats like false.
            when {
                gesturePanelOpenFlow != null && intelligentShapingCheckingFlow != null -> {
                    combine(
                        beautyPanelOpenFlow,
                        noFaceFlow,
                        gesturePanelOpenFlow,
                        intelligentShapingCheckingFlow
                    ) { beautyPanelOpen, isApplyEmoji, gesturePanelOpen, intelligentShapingChecking ->
                        transformFaceState(
                            beautyPanelOpen,
                            isApplyEmoji,
                            gesturePanelOpen,
                            intelligentShapingChecking
                        )
                    }
                }
                gesturePanelOpenFlow != null && intelligentShapingCheckingFlow == null -> {
                    combine(
                        beautyPanelOpenFlow,
                        noFaceFlow,
                        gesturePanelOpenFlow
                    ) { beautyPanelOpen, isApplyEmoji, gesturePanelOpen ->
                        transformFaceState(
                            beautyPanelOpen,
                            isApplyEmoji,
                            gesturePanelOpen,
                            null
                        )
                    }
                }
                gesturePanelOpenFlow == null && intelligentShapingCheckingFlow != null -> {
                    combine(
                        beautyPanelOpenFlow,
                        noFaceFlow,
                        intelligentShapingCheckingFlow
                    ) { beautyPanelOpen, isApplyEmoji, intelligentShapingChecking ->
                        transformFaceState(
                            beautyPanelOpen,
                            isApplyEmoji,
                            null,
                            intelligentShapingChecking
                        )
                    }
                }
                else -> {
                    combine(
                        beautyPanelOpenFlow,
                        noFaceFlow
                    ) { beautyPanelOpen, isApplyEmoji ->
                        transformFaceState(
                            beautyPanelOpen,
                            isApplyEmoji,
                            null,
                            null
                        )
                    }
                }
            }.collect {
                BeautyLog.logInfo(TAG, "[init][combine] needShowFaceTip:$it")
                // tryEmit on a MutableStateFlow always succeeds. Equal consecutive values are
                // dropped, so collectors see only changes.
                needShowFaceTip.tryEmit(it)
            }
        }
    }

    private val beautyPanelOpenFlow: StateFlow<Boolean>
        get() = componentContext.panelShownFlow

    /**
     * 当前是否应用了emoji特效
     **/
    private val noFaceFlow
        get() = mCurEmojiEffect.map { it != null }

    /**
     * 手势识别界面是否打开
     */
    private val gesturePanelOpenFlow: StateFlow<Boolean>?
        get() {
            // Null when there is no component, no manager, or no registered gesture API.
            return componentViewModel.component?.componentManager
                ?.getInnerApi(IInnerGestureComponentApi::class.java)?.gesturePanelOpenFlow
        }

    /**
     * 是否正在检测"智能美型"
     * */
    private val intelligentShapingCheckingFlow: StateFlow<Boolean>?
        get() {
            // Null when the beauty API is unavailable. Shaping checks then never suppress the tip.
            return componentViewModel.component?.componentManager
                ?.getInnerApi(IInnerBeautyComponentApi::class.java)?.isIntelligentShapingChecking()
        }

    /**
     * 触屏特效提示是否已显示
     *
     * @return null: 无法获取 false: 未显示 true: 已显示
     * */
    private val effectTipShownFlow: StateFlow<Boolean>?
        get() {
            // Read once, when emojiNoFaceTipsStatus is initialised at construction.
            return componentViewModel.component?.componentManager
                ?.getInnerApi(IInnerEffectComponentApi::class.java)?.getCurTouchScreenEffectTipShownFlow()
        }

    /**
     * With the effect API present, repository flag true and tip shown true give false, and flag
     * true with tip not shown gives true. Without the API, the repository flag passes through
     * unchanged.
     */
    val emojiNoFaceTipsStatus: Flow<Boolean> = effectTipShownFlow?.let { effectTipsShown ->
        // emojiNoFaceTips为true且effectTipsShown为false时才为true
        combine(
            componentContext.commonService.effectTipsRepository.emojiNoFaceFlow,
            effectTipsShown
        ) { emojiNoFaceTips, effectTipsShown ->
            emojiNoFaceTips && !effectTipsShown
        }
    } ?: componentContext.commonService.effectTipsRepository.emojiNoFaceFlow

    /**
     * For example, beautyPanelOpen=false, emoji applied, gesture=null, shaping=false and no
     * force-hide gives true. Opening the beauty panel turns it false.
     */
    private fun transformFaceState(
        beautyPanelOpen: Boolean,
        isApplyEmoji: Boolean,
        gesturePanelOpen: Boolean?,
        intelligentShapingChecking: Boolean?
    ): Boolean {
        BeautyLog.logInfo(
            TAG,
            "[transformFaceState] combine, hasFace:$beautyPanelOpen, isApplyEmoji:$isApplyEmoji, " +
                    "gesturePanelOpen:$gesturePanelOpen, intelligentShapingChecking=$intelligentShapingChecking"
        )
        // Read again on each evaluation, but a change only takes effect when one of the combined
        // flows emits.
        val forceHideEffectFaceTip =
            componentContext.commonService.getLiveBeautyKit().eventHandler?.isForceHideEffectFaceTip
                ?: false
        // 强制隐藏、手势面板打开或正在检测美型时不显示提示
        return !(forceHideEffectFaceTip
                || gesturePanelOpen == true
                || intelligentShapingChecking == true) && isApplyEmoji && !beautyPanelOpen
    }

    /**
     * 收集 needShowFaceTip 并显示/关闭悬浮提示.
     * */
    suspend fun initCollectNeedShowFaceTip() {
        // This collection never completes, so the caller must run it in its own coroutine. The
        // initial false arrives first and clears any tip that is already showing.
        needShowFaceTip.collect {
            // The status is stored before the add or remove, and it is stored for every value.
            componentContext.commonService.effectTipsRepository.setNeedShowFaceTipStatus(it)
            if (it) {
                // The isTipsShowing checks keep the same tip from being added twice or removed
                // when it is absent.
                if (!componentContext.commonService.effectTipsRepository.isTipsShowing(
                        EffectTipType.EmojiNoFaceType
                    )
                ) {
                    componentContext.commonService.effectTipsRepository.addTips(EffectTipType.EmojiNoFaceType)
                }
            } else {
                if (componentContext.commonService.effectTipsRepository.isTipsShowing(
                        EffectTipType.EmojiNoFaceType
                    )
                ) {
                    componentContext.commonService.effectTipsRepository.removeTips(EffectTipType.EmojiNoFaceType)
                }
            }
        }
    }

    private companion object {
        /**
         * Log tag shared by the init collector and transformFaceState.
         */
        private const val TAG = "EffectPreviewViewModel"
    }
}
