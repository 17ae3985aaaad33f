/*
 * List of items paired with listener lists grouped by key; the only behaviour shown is its
 * toString rendering.
 */
package app.observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ObservableList<ValueType> {

	public final List<ValueType> items = new ArrayList<>();
	public final HashMap<Object, ArrayList<KeyedListener<ValueType>>> listenersByKey = new HashMap<>();

	public interface Listener<InnerValue> {
	}

	public static abstract class KeyedListener<InnerValue> {
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("(ObservableList[");
		// This counts keys in listenersByKey, not the listeners stored under them.
		sb.append(listenersByKey.size());
		sb.append("]");

		// Layout depends on size: an empty list gives "(ObservableList[0] <empty> )", one item "a"
		// gives "(ObservableList[0]a\n)", and items a, b give "(ObservableList[0]\na\nb\n)".
		if (items.size() == 0) {
			sb.append(" <empty> ");

		} else if (items.size() > 1) {
			sb.append("\n");
		}

		for (ValueType item : items) {
			sb.append(item);
			sb.append("\n");
		}
		sb.append(")");

		return sb.toString();
	}
}
