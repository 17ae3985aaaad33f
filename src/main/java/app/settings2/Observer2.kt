/*
 * Declares a sealed interface with no members, so its implementers must share its module and
 * package.
 */
package app.settings2

sealed interface Observer2
