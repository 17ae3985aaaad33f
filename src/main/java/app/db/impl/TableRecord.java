/*
 * Decodes one table row into six typed maps keyed by field number. The layout is six sections in a
 * fixed order, long, int, byte, bool, byte array, then string, each a count followed by that many
 * key and value pairs. decode works on a raw array, and decodeBuffer on a ByteBuffer after first
 * reading a header.
 */
package app.db.impl;

import app.buffer.Packet;

import log.Logger2;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class TableRecord extends Packet {
    public Map<Integer, Long> longValues = new HashMap<>();
    public Map<Integer, Integer> intValues = new HashMap<>();
    public Map<Integer, Byte> byteValues = new HashMap<>();
    public Map<Integer, Boolean> boolValues = new HashMap<>();
    public Map<Integer, String> stringValues = new HashMap<>();
    public Map<Integer, byte[]> bytesValues = new HashMap<>();

    @Override
    public void decodeBuffer(ByteBuffer data) {
        super.decodeBuffer(data);
        readHeader();

        // The read calls take no position, so each one advances through the data; reading the
        // sections in another order would misalign every value after the change.
        int count = readInt();
        for (int i = 0;i < count;i++) {
            // A repeated key keeps its last value: a count of 2 with keys 5 and 5 leaves one
            // entry.
            longValues.put(readInt(), readLong());
        }

        count = readInt();
        for (int i = 0;i < count;i++) {
            intValues.put(readInt(), readInt());
        }

        count = readInt();
        for (int i = 0;i < count;i++) {
            byteValues.put(readInt(), readByte());
        }

        count = readInt();
        for (int i = 0;i < count;i++) {
            boolValues.put(readInt(), readBool());
        }

        count = readInt();
        for (int i = 0;i < count;i++) {
            bytesValues.put(readInt(), readBytes());
        }

        count = readInt();
        for (int i = 0;i < count;i++) {
            stringValues.put(readInt(), readString());
        }
    }

    @Override
    public void decode(byte[] data) {
        // An empty row leaves every map empty, so RowReader returns 0 for any field.
        if (data.length == 0) {
            Logger2.info(this, "no such row...");
            return;
        }

        super.decode(data);

        int count = readInt();
        for (int i = 0;i < count;i++) {
            longValues.put(readInt(), readLong());
        }

        count = readInt();
        for (int i = 0;i < count;i++) {
            intValues.put(readInt(), readInt());
        }

        count = readInt();
        for (int i = 0;i < count;i++) {
            byteValues.put(readInt(), readByte());
        }

        count = readInt();
        for (int i = 0;i < count;i++) {
            boolValues.put(readInt(), readBool());
        }

        count = readInt();
        for (int i = 0;i < count;i++) {
            bytesValues.put(readInt(), readBytes());
        }

        count = readInt();
        for (int i = 0;i < count;i++) {
            stringValues.put(readInt(), readString());
        }
    }
}
