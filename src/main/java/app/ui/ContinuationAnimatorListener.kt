/*
 * Bridges a ViewPropertyAnimator to a suspended coroutine. When the animation ends or is
 * cancelled, the listener detaches itself and resumes the continuation in continuationHolder with
 * Unit, so the waiting code goes on either way. Both lateinit fields must be set before the
 * animation stops.
 */
package app.ui

import android.animation.Animator
import android.view.ViewPropertyAnimator
import app.beauty.util.BeautyLog
import kotlin.coroutines.resume
import tv.athena.live.beauty.utils.ContinuationHolder

internal class ContinuationAnimatorListener : Animator.AnimatorListener {

    lateinit var continuationHolder: ContinuationHolder<Unit>
    lateinit var animator: ViewPropertyAnimator

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        BeautyLog.logInfo(
            "ViewAnimation",
            "end: $animation"
        )
        animator.setListener(null)
        // If the holder has no continuation at this moment, nothing is resumed and the end of the
        // animation goes unobserved.
        continuationHolder.continuation?.resume(Unit)
    }

    override fun onAnimationCancel(animation: Animator) {
        BeautyLog.logInfo(
            "ViewAnimation",
            "cancel: $animation"
        )
        animator.setListener(null)
        continuationHolder.continuation?.resume(Unit)
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
