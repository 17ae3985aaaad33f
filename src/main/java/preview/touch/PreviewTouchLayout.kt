/*
 * Receives touches over the preview and fans each one out, in a fixed order, to delegates and
 * camera gesture detectors set by the owner. The effect delegate always sees a non-null event
 * first; an optional allowed rectangle then filters the rest unless the live state service exposes
 * a perf flow. The inner and business delegates follow, and the business one can swallow the event
 * when bzPreviewTouchEventConsume is true. Focus and zoom detectors come last, and the event
 * reaches FrameLayout only if nothing consumed it.
 */
package preview.touch

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import app.beauty.live.BeautyLiveState
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.ui.api.ITouchEventDelegate

class PreviewTouchLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var innerTouchEventDelegate: ITouchEventDelegate? = null
    var effectTouchEventDelegate: ITouchEventDelegate? = null
    var bzTouchEventDelegate: ITouchEventDelegate? = null

    var cameraFocusDetectorProxy: GestureDetector? = null
    var cameraZoomDetectorProxy: ScaleGestureDetector? = null

    var bzPreviewTouchEventConsume: Boolean? = null

    var allowTouchArea: RectF? = null
        set(value) {
            field = value
            // Requests a redraw whenever the area changes.
            invalidate()
        }
    var liveStateService: BeautyLiveState? = null

    companion object {
        private const val TAG = "PreviewTouchLayout"
    }

    fun destroy() {
        BeautyLog.logInfo(TAG, "[destroy]")
        innerTouchEventDelegate = null
        effectTouchEventDelegate = null
        bzTouchEventDelegate = null
        cameraFocusDetectorProxy = null
        cameraZoomDetectorProxy = null
        bzPreviewTouchEventConsume = false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            effectTouchEventDelegate?.onTouchEvent(event)

            // The area check is skipped whenever the perf flow is non-null; with a null area every
            // point passes.
            if(liveStateService?.perfFlow == null) {
                allowTouchArea?.run {
                    if(!contains(event.x, event.y)) {
                        // ignore touch event, because of not in allow touch area.
                        BeautyLog.logInfo(TAG, "onTouchEvent: ignore, out of allow area")
                        // Returning true consumes the event, so later delegates and the camera
                        // detectors never see it.
                        return true
                    }
                }
            }

            innerTouchEventDelegate?.onTouchEvent(event)
            if (bzTouchEventDelegate?.onTouchEvent(event) == true) {
                BeautyLog.logInfo(
                    TAG,
                    "touch event dealWithDelegate, bzPreviewTouchEventConsume:$bzPreviewTouchEventConsume"
                )
                // Only a true result from the business delegate together with a true flag consumes
                // the event; a null or false flag lets it continue.
                if (bzPreviewTouchEventConsume == true) {
                    // ignore touch event
                    BeautyLog.logInfo(TAG, "onTouchEvent: ignore, bzTouchEventDelegate to intercept")
                    return true
                }
            }

        }
        // Reached also when event is null, since only the delegate block above depends on it.
        if (cameraFocusDetectorProxy?.onTouchEvent(event) == true) {
            // ignore touch event
            BeautyLog.logInfo(TAG, "onTouchEvent: ignore, cameraFocusDetectorProxy to intercept")
            return true
        }

        if (cameraZoomDetectorProxy?.onTouchEvent(event) == true) {
            // ignore touch event
            BeautyLog.logInfo(TAG, "onTouchEvent: ignore, cameraZoomDetectorProxy to intercept")
            return true
        }
        return super.onTouchEvent(event)
    }
}
