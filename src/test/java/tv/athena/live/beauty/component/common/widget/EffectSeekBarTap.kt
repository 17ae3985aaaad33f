package tv.athena.live.beauty.component.common.widget

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

/** Lays the slider out 1000 px wide and taps it at [x], as a finger that lands and lifts there. */
fun EffectSeekBar.tapAt(x: Float) {
    measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1000, 100)
    val now = SystemClock.uptimeMillis()
    for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 50f, 0))
    }
}
