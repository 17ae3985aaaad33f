/*
 * Empty implementation of ObservableMap.MapListener, an interface that declares no methods.
 */
package app.observable;

public class ListenerK implements ObservableMap.MapListener {
}
