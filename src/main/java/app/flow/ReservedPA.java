/*
 * Declares an empty final class with no declared members.
 */
package app.flow;

public final class ReservedPA {
}
