/*
 * Implements every Animator.AnimatorListener callback as empty, so it can be passed where a
 * listener is required without reacting.
 */
package tv.athena.live.beauty.ui.focus

import android.animation.Animator

internal class NoOpAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator?) {}
    override fun onAnimationEnd(animation: Animator?) {}
    override fun onAnimationCancel(animation: Animator?) {}
    override fun onAnimationRepeat(animation: Animator?) {}
}
