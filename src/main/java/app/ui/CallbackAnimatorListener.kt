/*
 * Calls onFinish when a ViewPropertyAnimator ends or is cancelled, after first detaching itself
 * from that animator. Both lateinit fields must be set before the animation stops; otherwise
 * reading them throws UninitializedPropertyAccessException.
 */
package app.ui

import android.animation.Animator
import android.view.ViewPropertyAnimator
import app.beauty.util.BeautyLog

class CallbackAnimatorListener : Animator.AnimatorListener {

    lateinit var onFinish: () -> Unit
    lateinit var animator: ViewPropertyAnimator

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        BeautyLog.logInfo(
            "ViewAnimation",
            "end: $animation"
        )
        // Detaching stops later animations started on the same view's animator from calling back
        // into this listener.
        animator.setListener(null)
        onFinish()
    }

    override fun onAnimationCancel(animation: Animator) {
        BeautyLog.logInfo(
            "ViewAnimation",
            "cancel: $animation"
        )
        animator.setListener(null)
        onFinish()
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
