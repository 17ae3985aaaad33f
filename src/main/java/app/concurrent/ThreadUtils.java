/*
 * Declares a class with no members.
 */
package app.concurrent;

public class ThreadUtils {
}
