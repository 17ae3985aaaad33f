/*
 * Declares an internal singleton with no members or state.
 */
package app.http.util

internal object EmptyHolderD
