/*
 * A no-argument singleton function whose invoke simply returns Unit.
 */
package tv.athena.util.image

object YYImageUtilsDecodeResourceNoOp2: () -> Unit {
    override operator fun invoke() = Unit
}
