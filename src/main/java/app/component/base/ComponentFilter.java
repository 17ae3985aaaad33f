/*
 * Empty interface with no methods, so implementers need provide nothing.
 */
package app.component.base;

public interface ComponentFilter {

}
