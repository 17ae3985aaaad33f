/*
 * Declares an empty generic interface with a single type parameter.
 */
package app.flow.core;

public interface Stage<T> {
}
