/*
 * Declares an empty final class with no declared members.
 */
package app.misc22;

public final class ReservedO {
}
