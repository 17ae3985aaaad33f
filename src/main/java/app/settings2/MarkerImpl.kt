/*
 * Declares an open, memberless implementation of AnnotatedMarker that other classes may extend.
 */
package app.settings2

open class MarkerImpl: AnnotatedMarker
