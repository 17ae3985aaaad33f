/*
 * Reads and writes single string values in a private SharedPreferences file; callers supply the
 * key, the default and the encoding through small entry callbacks.
 */
package app.monitor;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
  public final SharedPreferences prefs;

  public PreferenceStore(Context context, String name) {
    this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  public boolean load(PreferenceStore.ReadableEntry entry) {
    return entry.decode(this.prefs.getString(entry.key(), entry.defaultValue()));
  }

  public void save(PreferenceStore.WritableEntry entry) {
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putString(entry.key(), entry.encoded());
    // apply writes to disk asynchronously, but reads in the same process see the new value at
    // once.
    editor.apply();
  }

  public interface WritableEntry {
    String key();

    String encoded();
  }

  public interface ReadableEntry {
    String key();

    String defaultValue();

    boolean decode(String value);
  }
}
