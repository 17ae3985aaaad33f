/*
 * Declares an empty final class with no declared members.
 */
package app.stub.na;

public final class ReservedMNA {
}
