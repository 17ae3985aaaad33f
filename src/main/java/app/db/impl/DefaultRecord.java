/*
 * Packet subclass that adds no fields or decoding of its own.
 */
package app.db.impl;

import app.buffer.Packet;

import java.util.ArrayList;

public class DefaultRecord extends Packet {
    public DefaultRecord() {
        new ArrayList<>();
    }
}
