/*
 * Decides on each double click whether a camera focus tip should be visible, and publishes the
 * answer through tipVisibleFlow. markDoubleClick loads a CameraFocusConfig from the effect
 * repository and checks the lifetime ConstTipChecker first. Only when that limit is not reached
 * does it ask the time-windowed OnceTipChecker. Both checkers keep their counts across calls until
 * resetCheckers replaces them.
 */
package tv.athena.live.beauty.ui.focus

import app.beauty.effect.BeautyEffectRepo
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.MutableStateFlow
import tv.athena.live.beauty.core.api.bean.CameraFocusConfig

class EntShowLiveCameraFocusRepository constructor(
    private val coreEffectDataApi: BeautyEffectRepo
) {
    private val focusGuideState = MutableStateFlow<CameraFocusConfig?>(null)

    private val tipVisibleState = MutableStateFlow(false)
    val tipVisibleFlow: MutableStateFlow<Boolean> = tipVisibleState

    class ConstTipChecker {

        private var clickCount = 0

        fun isLimitReached(config: CameraFocusConfig): Boolean {
            BeautyLog.logDebug(
                TAG,
                "[ConstTipCheck] checkIsShowTip , mConstClickTime=$clickCount, constTipsCount=${config.constTipsCount}"
            )
            // The count stops rising once the limit is hit, so later calls keep returning true.
            // With constTipsCount 3: the first and second calls raise the count to 1 and 2 and
            // return false, and the third sees 2+1>=3.
            if (clickCount + 1 >= config.constTipsCount) {
                BeautyLog.logInfo(
                    TAG,
                    "markDoubleClick , click more than constTipsCount"
                )
                return true
            } else {
                ++clickCount
                return false
            }
        }
    }

    class OnceTipChecker {

        private var clickCount = 0

        /**
         * 上次点击时间
         */
        private var lastClickTime = 0L

        fun isLimitReached(config: CameraFocusConfig): Boolean {

            // The window is measured from the click that opened it, because lastClickTime is only
            // set when a new window starts. On the first call lastClickTime is 0, so the interval
            // is huge and a window opens.
            val intervalTime = System.currentTimeMillis() - this.lastClickTime
            BeautyLog.logInfo(
                TAG,
                "[OnceTipCheck] checkIsShowTip , mOnceClickTime=$clickCount ，mOnceClickClock=$lastClickTime , intervalTime=${intervalTime}"
            )
            // 一定时间，阈值点击，显示
            if (intervalTime < config.interval * 1000L) {
                // With interval 5 and onceTipsCount 3, clicks at 0s, 1s and 2s give counts 1 and 2
                // and then true.
                if (clickCount + 1 >= config.onceTipsCount) {
                    BeautyLog.logInfo(
                        TAG,
                        "markDoubleClick , click more than onceTipsCount"
                    )
                    // Zeroing lastClickTime makes the next click open a fresh window.
                    lastClickTime = 0L
                    clickCount = 0
                    return true
                } else {
                    ++clickCount
                    return false
                }
            } else {
                lastClickTime = System.currentTimeMillis()
                clickCount = 1
                return false
            }
        }
    }

    private var constTipChecker: ConstTipChecker = ConstTipChecker()
    private var onceTipChecker: OnceTipChecker = OnceTipChecker()

    init {
        BeautyLog.logInfo(TAG, "new instance")
    }

    suspend fun fetchConfig() = coreEffectDataApi.getCameraFocusConfig()

    suspend fun markDoubleClick() {
        // A null config returns early and leaves the tip state as it was.
        val config = fetchConfig() ?: return
        if (constTipChecker.isLimitReached(config)) {
            tipVisibleState.value = true
            return
        }
        // A click below both limits sets the state to false, which hides a tip that is already
        // showing.
        tipVisibleState.value = onceTipChecker.isLimitReached(config)
    }

    /**
     * New instances clear both the lifetime count and the current window.
     */
    fun resetCheckers() {
        constTipChecker = ConstTipChecker()
        onceTipChecker = OnceTipChecker()
    }

    companion object {
        private const val TAG = "EntShowLiveCameraFocusRepository"
    }
}
