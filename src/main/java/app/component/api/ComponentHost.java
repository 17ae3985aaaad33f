/*
 * Empty interface; ComponentManager hands an instance to each component's init.
 */
package app.component.api;

public interface ComponentHost {

}
