/*
 * Holds one value together with observer lists, both ungrouped and grouped by key. The static
 * getValue reads the value for the notifier Runnables in this package. ValueObserver supplies
 * empty default callbacks so subclasses override only the ones they need.
 */
package app.observable;

import android.os.Handler;
import android.os.Looper;

import app.thread.ThreadTag;

import java.util.List;
import java.util.Map;

public class ObservableValue<ValueType> {

	public Map<Object, List<ValueObserver<ValueType>>> groups;
	public List<ValueObserver<ValueType>> observers;
	public ValueType value;
	public List<ValueObserver<ValueType>> nullGroup;

	static {
		new Handler(Looper.getMainLooper());
		new ThreadTag() {};
		new ThreadTag() {};
	}

	public static abstract class ValueObserver<InnerType> {
		/**
		 * initialValue is true when ValueNotifier replays the current value and false when
		 * FlaggedChangedNotifier reports a change.
		 */
		public void onChangedWithFlag(boolean initialValue, InnerType oldValue, InnerType newValue) {
		}

		public void onChanged(InnerType oldValue, InnerType newValue) {
		}
	}

	public static <InnerType> InnerType getValue(ObservableValue<InnerType> v) {
		return v.value;
	}

	@Override
	public String toString() {
		return "ObservableValue{" +
				"groups=" + groups +
				", observers=" + observers +
				", value=" + value +
				", nullGroup=" + nullGroup +
				'}';
	}
}
