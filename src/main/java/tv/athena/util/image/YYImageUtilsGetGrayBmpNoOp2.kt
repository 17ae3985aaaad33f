/*
 * A no-argument singleton callable; invoke returns Unit and changes nothing.
 */
package tv.athena.util.image

object YYImageUtilsGetGrayBmpNoOp2: () -> Unit {
    override operator fun invoke() = Unit
}
