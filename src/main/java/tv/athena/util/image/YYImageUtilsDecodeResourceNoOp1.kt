/*
 * A singleton callable that does nothing, usable wherever `() -> Unit` is expected.
 */
package tv.athena.util.image

object YYImageUtilsDecodeResourceNoOp1: () -> Unit {
    override operator fun invoke() = Unit
}
