/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package app.config2;

public interface ConfigMarkerA {
}
