/*
 * Declares an empty internal object with no members in this package.
 */
package effect.render

internal object RenderHolderKt
