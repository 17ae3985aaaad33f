/*
 * Runnable that delivers one change, first then second, to observer.onChanged; observer must be
 * set before run.
 */
package app.observable;

public class ChangedNotifier implements Runnable {

	public ObservableValue.ValueObserver observer;
	public Object first;
	public Object second;

	@Override
	public void run() {
		observer.onChanged(first, second);
	}
}
