/*
 * Empty final class with no members or behaviour of its own.
 */
package app.stub;

public final class StubA {

}
