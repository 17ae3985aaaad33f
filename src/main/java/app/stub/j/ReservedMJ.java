/*
 * Declares an empty final class with no declared members.
 */
package app.stub.j;

public final class ReservedMJ {
}
