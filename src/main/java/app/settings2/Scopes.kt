/*
 * Declares a sealed interface containing only NestedMarker, a nested class that does not implement
 * it.
 */
package app.settings2

sealed interface Scopes {
    class NestedMarker
}
