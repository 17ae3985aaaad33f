/*
 * Declares an annotated, memberless sealed interface, which MarkerImpl implements.
 */
package app.settings2

@f.l_2
sealed interface AnnotatedMarker
