/*
 * A no-argument callback that does nothing when invoked.
 */
package tv.athena.live.beauty.component.effect

object EmptyInjectEventAction : () -> Unit {
    override fun invoke() {
    }
}
