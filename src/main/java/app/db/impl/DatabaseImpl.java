/*
 * Source that only carries its key: getCount returns it for DatabaseManager's lookup, and
 * getStream builds a new TableReader for that key on every call.
 */
package app.db.impl;

import app.stream.ChannelProvider;
import app.stream.Source;

public class DatabaseImpl implements Source {
    public int id = 0;

    public DatabaseImpl(int id) {
        this.id = id;
    }

    @Override
    public ChannelProvider getStream(int key) {
        return new TableReader(id, key);
    }

    @Override
    public int getCount() {
        return id;
    }
}
