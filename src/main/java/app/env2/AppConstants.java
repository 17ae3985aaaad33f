/*
 * Declares an empty final class with no fields, methods or constructor of its own.
 */
package app.env2;

public final class AppConstants {
}
