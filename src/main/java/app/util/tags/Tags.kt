/*
 * Declares an empty Tags object that holds no members or state.
 */
package app.util.tags

object Tags
