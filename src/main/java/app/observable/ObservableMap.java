/*
 * Generic map type declaring a listener interface and an abstract keyed listener base, both with
 * no members.
 */
package app.observable;

import java.util.HashMap;

public class ObservableMap<KeyType, ValueType> {

	public ObservableMap() {
		new HashMap<>();
		new HashMap<>();
	}

	public interface MapListener<InnerKey, InnerValue> {
	}

	public static abstract class KeyedMapListener<InnerKey, InnerValue> {
	}
}
