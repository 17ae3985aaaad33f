package app.annotation2

/**
 * The request and response classes' marker: the app's Marker annotation under the name they use.
 */
typealias TypeMarker = app.annotation3.Marker
