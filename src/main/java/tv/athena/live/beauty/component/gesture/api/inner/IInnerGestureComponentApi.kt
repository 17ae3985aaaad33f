/*
 * Extends the event-handler contract with read-only state: a nullable flow for the gesture panel's
 * open flag, plus a configuration string.
 */
package tv.athena.live.beauty.component.gesture.api.inner

import component.base.EventHandler
import kotlinx.coroutines.flow.StateFlow

interface IInnerGestureComponentApi : EventHandler {

    /**
     * 线上手势面板的隐藏和显示
     */
    val gesturePanelOpenFlow: StateFlow<Boolean>?

    /**
     * last used RD gesture config
     */
    val lastGestureDevConfig: String

}
