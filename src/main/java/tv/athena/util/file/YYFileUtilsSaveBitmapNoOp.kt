/*
 * A shared no-argument function object; calling it performs no work.
 */
package tv.athena.util.file

object YYFileUtilsSaveBitmapNoOp: () -> Unit {
    override operator fun invoke() = Unit
}
