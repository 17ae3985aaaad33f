/*
 * Lets an operation expose a uri id, which the request base maps to its attempt ids.
 */
package app.svc.request;

public interface UriOperation {
    int uriOpId();
}
