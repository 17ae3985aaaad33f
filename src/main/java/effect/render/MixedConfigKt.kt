/*
 * Checks whether a string exactly and case-sensitively equals "Mixed_Config".
 */
package effect.render

internal fun String.isMixedConfig() = this == "Mixed_Config"
