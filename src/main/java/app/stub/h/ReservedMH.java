/*
 * Declares an empty final class with no declared members.
 */
package app.stub.h;

public final class ReservedMH {
}
