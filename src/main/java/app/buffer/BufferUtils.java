/*
 * Empty class in the buffer package, declaring no fields or methods.
 */
package app.buffer;

public class BufferUtils {
}
