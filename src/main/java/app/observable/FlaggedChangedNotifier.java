/*
 * Runnable that passes first and second to onChangedWithFlag with the flag false; observer must be
 * set beforehand.
 */
package app.observable;

public class FlaggedChangedNotifier implements Runnable {

	public ObservableValue.ValueObserver observer;
	public Object first;
	public Object second;

	@Override
	public void run() {
		observer.onChangedWithFlag(false, first, second);
	}
}
