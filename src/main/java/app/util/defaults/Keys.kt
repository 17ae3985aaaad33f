/*
 * Declares an empty Keys object that holds no members or state.
 */
package app.util.defaults

object Keys
