/*
 * Declares an empty final class with no fields or methods.
 */
package app.misc4;

public final class Placeholder {

}
