/*
 * Declares a public singleton with no members; every reference is one instance.
 */
package app.http.util

object EmptyHolderF
