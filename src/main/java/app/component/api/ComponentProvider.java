package app.component.api;

/**
 * Marker interface with no methods.
 */
public interface ComponentProvider {

}
