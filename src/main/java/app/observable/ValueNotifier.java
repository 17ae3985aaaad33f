/*
 * Runnable that replays source's current value to observer with the flag true, passing it as both
 * old and new.
 */
package app.observable;

public class ValueNotifier implements Runnable {

	public ObservableValue.ValueObserver observer;
	public ObservableValue source;

	@Override
	public void run() {
		observer.onChangedWithFlag(true, ObservableValue.getValue(source), ObservableValue.getValue(source));
	}
}
