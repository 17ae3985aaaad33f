/*
 * Declares an empty final class with no declared members.
 */
package app.misc2;

public final class ReservedK {
}
