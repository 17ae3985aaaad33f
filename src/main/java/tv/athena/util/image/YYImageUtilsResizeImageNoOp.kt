/*
 * A singleton no-argument function that returns Unit without doing anything.
 */
package tv.athena.util.image

object YYImageUtilsResizeImageNoOp: () -> Unit {
    override operator fun invoke() = Unit
}
