/*
 * Keeps one process-wide list of Source databases and finds them by the value each returns from
 * getCount. The singleton is built lazily under the class lock, and getOrCreateDatabase locks the
 * instance so its find and create steps run as one.
 */
package app.db;

import app.db.impl.DatabaseImpl;
import app.stream.Source;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {
    public List<Source> databases = new ArrayList<>();
    public static DatabaseManager instance;

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }

        return instance;
    }

    public Source findDatabase(int key) {
        for (Source db : databases) {
            if (db != null && db.getCount() == key) {
                return db;
            }
        }

        return null;
    }

    public Source getOrCreateDatabase(int key) {
        synchronized (this) {
            Source db = findDatabase(key);
            if (db != null) {
                return db;
            }

            return createDatabase(key);
        }
    }

    /**
     * Appends without checking the key, so after two creates for one key findDatabase returns the
     * first one added.
     */
    public Source createDatabase(int key) {
        Source db = new DatabaseImpl(key);
        databases.add(db);
        return db;
    }
}
