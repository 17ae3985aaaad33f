/*
 * Turns a database key and a table key into row readers: each getChannel call fetches the row
 * bytes through YYSdk.getRow, decodes them into a new TableRecord and wraps that in a RowReader.
 */
package app.db.impl;

import app.stream.ChannelProvider;
import app.stream.OffsetProvider;

import com.bratevik.api.jni.YYSdk;

import log.Logger2;

public class TableReader implements ChannelProvider {
    public int dbId = 0;
    public int tableId = 0;

    public TableReader(int dbId, int tableId) {
        this.dbId = dbId;
        this.tableId = tableId;
    }

    @Override
    public OffsetProvider getChannel(int rowId) {
        final byte[] data = YYSdk.getRow(dbId, tableId, rowId);
        Logger2.info(this, "getRow, data.length=" + data.length);
        TableRecord row = new TableRecord();
        row.decode(data);
        return new RowReader(row);
    }
}
