/*
 * A callback object that does nothing when invoked and returns Unit.
 */
package tv.athena.live.beauty.component.beauty.utils

object SetUpProgressCallback : () -> Unit {
    override fun invoke() = Unit
}
