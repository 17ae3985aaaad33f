/*
 * Empty interface that bounds the model type a ComponentConfigurator binds.
 */
package app.component.api;

public interface ComponentModel {

}
