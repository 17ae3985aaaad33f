package tv.athena.live.beauty.ui.api

import android.view.MotionEvent

/**
 * 美颜面板触发事件转发
 */
interface ITouchEventDelegate {
    /**
     * 外部接受到的事件往美颜这边转发
     */
    fun onTouchEvent(event: MotionEvent): Boolean
}
