/*
 * An empty final class with no fields or methods, carrying no behavior.
 */
package app.marker.second;

public final class SecondMarker {
}
