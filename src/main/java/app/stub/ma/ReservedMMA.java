/*
 * Declares an empty final class with no declared members.
 */
package app.stub.ma;

public final class ReservedMMA {
}
