/*
 * Declares an empty Defaults object that holds no members or state.
 */
package app.util.defaults

object Defaults
