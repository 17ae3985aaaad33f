/*
 * Declares an empty final class with no fields, methods or constructor of its own.
 */
package stream.misc;

public final class StreamConstants {
}
