/*
 * Counts down time milliseconds in one-second steps. Each tick emits a LevelEffectInfo with the
 * remaining whole seconds, and the finish emits 0, after which the view model resets its timer.
 */
package tv.athena.live.beauty.component.effect

import android.os.CountDownTimer
import app.beauty.sticker.property.LevelEffectInfo
import app.beauty.util.BeautyLog

/**
 * 锁定特效的倒计时器：每秒发布剩余时间，结束时发布归零事件并复位计时器。
 */
class LockedEffectCountDownTimer(
    time: Long,
    private val viewModel: EffectComponentViewModel,
    private val levelLimitType: Int,
    private val levelLimitMessage: String
) : CountDownTimer(time, 1000) {
    /**
     * 倒计时结束回调：发布归零事件并复位计时器。
     */
    override fun onFinish() {
        BeautyLog.logInfo("EffectComponentViewModel", "[startLockedEffectUseTimer] onFinish lockEffectCountDownTimer:${viewModel.lockEffectCountDownTimer}")
        viewModel.lockedEffectFlow.tryEmit(LevelEffectInfo(levelLimitType, levelLimitMessage, 0L))
        viewModel.resetLockedEffectTimer()
    }

    /**
     * 倒计时每秒回调：发布剩余秒数并更新锁定特效状态。
     * @param millisUntilFinished 剩余毫秒数
     */
    override fun onTick(millisUntilFinished: Long) {
        // Seconds are truncated: 4999 ms left emits 4.
        viewModel.lockedEffectFlow.tryEmit(LevelEffectInfo(levelLimitType, levelLimitMessage, millisUntilFinished / 1000))
        // Only ticks push the flow's current value into updateLockedEffect; onFinish does not.
        viewModel.updateLockedEffect(viewModel.lockedEffectFlow.value)
    }
}
