/*
 * Empty class with no members.
 */
package app.service.launch;

public class ServiceRegistryStub {
}
