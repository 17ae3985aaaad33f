/*
 * A stateless singleton `() -> Unit`; invoking it has no effect.
 */
package tv.athena.util.image

object YYImageUtilsDecodeResourceNoOp3: () -> Unit {
    override operator fun invoke() = Unit
}
