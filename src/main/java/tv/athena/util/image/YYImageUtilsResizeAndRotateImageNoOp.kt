/*
 * A shared `() -> Unit` instance whose invocation performs no action.
 */
package tv.athena.util.image

object YYImageUtilsResizeAndRotateImageNoOp: () -> Unit {
    override operator fun invoke() = Unit
}
