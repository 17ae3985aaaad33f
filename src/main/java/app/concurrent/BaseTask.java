/*
 * Declares an empty generic abstract class with no members.
 */
package app.concurrent;

public abstract class BaseTask<T> {
}
