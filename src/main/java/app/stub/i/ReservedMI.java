/*
 * Declares an empty final class with no declared members.
 */
package app.stub.i;

public final class ReservedMI {
}
