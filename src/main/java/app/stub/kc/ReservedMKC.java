/*
 * Declares an empty final class with no declared members.
 */
package app.stub.kc;

public final class ReservedMKC {
}
