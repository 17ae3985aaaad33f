/*
 * Empty implementation of ObservableMap.MapListener, an interface that declares no methods.
 */
package app.observable;

public class ListenerH implements ObservableMap.MapListener {
}
