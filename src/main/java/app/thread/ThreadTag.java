/*
 * Marker interface with no methods.
 */
package app.thread;

public interface ThreadTag {
}
