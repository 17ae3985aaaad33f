/*
 * Empty final class with no members.
 */
package app.service.launch;

public final class ServiceHelper {
}
