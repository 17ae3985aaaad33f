/*
 * Turns pinch gestures into a zoom factor that it publishes through scaleFactor, clamped between
 * minScaleFactor and maxScaleFactor. Touches reach it through touchEventDelegate, not through the
 * view's own onTouchEvent. The delegate passes each event to a ScaleGestureDetector that is built
 * on first use. The detector's listener damps each pinch step and multiplies it into the current
 * value. It skips updates that arrive within 20 ms of the last applied one.
 */
package com.yy.mshowpro.live.room.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.lifecycle.MutableLiveData
import kotlin.LazyThreadSafetyMode
import tv.athena.live.beauty.ui.api.ITouchEventDelegate

class ScaleGestureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Built without locking on the first touch, so it should only be reached from one thread.
     */
    private val mScaleGestureDetector: ScaleGestureDetector by lazy(LazyThreadSafetyMode.NONE) {
        ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {

            private val scaleIntervalMs = 20L // 设置最小缩放间隔为20毫秒
            private var lastScaleTime = 0L  // 上次缩放的时间戳

            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastScaleTime < scaleIntervalMs) {
                    // Returning true still reports the event as handled, so the detector treats
                    // this span as the new baseline and the skipped movement is dropped rather
                    // than added to the next step.
                    return true
                }
                //原始的缩放比例
                val virtualFactor = detector.scaleFactor
                //期望的缩放比例
                val desiredScale = (1f + (virtualFactor - 1f) * 0.6).toFloat()
                // The step is damped to 60% of the raw change and applied on top of the current
                // value, for example a raw 1.5 becomes 1.3, and 1.2 × 1.3 gives 1.56. A null value
                // counts as 1.
                val originScale = (scaleFactor.value ?: 1f) * desiredScale
                //限制缩放的范围
                scaleFactor.value = originScale.coerceAtLeast(minScaleFactor).coerceAtMost(maxScaleFactor)
                //更新上次缩放的时间戳
                lastScaleTime = currentTime
                return true
            }

            override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                return true
            }

            override fun onScaleEnd(detector: ScaleGestureDetector) {

            }


        })
    }

    /**
     * 最小的缩放比例
     */
    var minScaleFactor = 1f
    /**
     * The bounds are only applied on the next pinch step, so changing them does not re-clamp the
     * current value.
     */
    var maxScaleFactor = 2f


    /**
     * 屏幕缩放因子
     *  原始尺寸情况下为1
     */
    val scaleFactor: MutableLiveData<Float> = MutableLiveData<Float>().apply {
        value = 1f
    }

    val touchEventDelegate: ITouchEventDelegate by lazy {

        object : ITouchEventDelegate {
            override fun onTouchEvent(ev: MotionEvent): Boolean {
                // The detector keeps gesture state between calls, so it needs every event of a
                // gesture, including down and up.
                mScaleGestureDetector.onTouchEvent(ev)

                //指定 onTouchEvent 返回 false 则会继续向下传递事件，否则事件不会再传递
                return false
            }

        }
    }


}
