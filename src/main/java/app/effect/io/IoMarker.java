/*
 * Declares an empty class with no fields or methods.
 */
package app.effect.io;

public class IoMarker {
}
