/*
 * Second profile-package final class, also declaring no fields or methods.
 */
package app.profile;

public final class ProfileUtils {
}
