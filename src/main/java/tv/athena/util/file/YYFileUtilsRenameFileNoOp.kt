/*
 * A singleton `() -> Unit` whose invoke returns Unit without side effects.
 */
package tv.athena.util.file

object YYFileUtilsRenameFileNoOp: () -> Unit {
    override operator fun invoke() = Unit
}
