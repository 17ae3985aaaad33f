/*
 * Declares an empty final class with no declared members.
 */
package app.stub.k;

public final class ReservedMK {
}
