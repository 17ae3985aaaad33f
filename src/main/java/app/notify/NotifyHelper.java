/*
 * Final class in the notify package with no fields or methods.
 */
package app.notify;

public final class NotifyHelper {
}
