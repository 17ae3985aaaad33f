/*
 * Reads long fields of one decoded TableRecord by field key; an absent key gives 0, the same as a
 * stored 0.
 */
package app.db.impl;

import app.stream.OffsetProvider;

public class RowReader implements OffsetProvider {
    public TableRecord row;

    public RowReader(TableRecord row) {
        this.row = row;
    }

    @Override
    public long getOffset(int ofs) {
        if (row.longValues.containsKey(ofs)) {
            return (long) row.longValues.get(ofs);
        }

        return 0L;
    }
}
