/*
 * A singleton no-argument function that does nothing when invoked.
 */
package tv.athena.util.file

object BasicFileUtilsRenameFileNoOp: () -> Unit {
    override operator fun invoke() = Unit
}
