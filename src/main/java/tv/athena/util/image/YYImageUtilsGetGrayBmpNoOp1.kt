/*
 * A singleton function object taking nothing and doing nothing when called.
 */
package tv.athena.util.image

object YYImageUtilsGetGrayBmpNoOp1: () -> Unit {
    override operator fun invoke() = Unit
}
