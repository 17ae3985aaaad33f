/*
 * Empty implementation of ObservableList.Listener, an interface that declares no methods.
 */
package app.observable;

public class ListenerF implements ObservableList.Listener {

}
