/*
 * Declares an empty final class with no fields or methods.
 */
package app.utils.annotation;

public final class EmptyHolder {

}
