/*
 * Mutable PlayerEntry pairing a player key string with an int encode type; toString prints both
 * fields.
 */
package app.stream.model;

import app.config.PlayerEntry;

public class ExternalPlayerReuseEntry implements PlayerEntry {
    public String playerKey;
    public int encodeType;

    @Override
    public String toString() {
        return "ExternalPlayerReuseEntry{" +
                "playerKey='" + playerKey + '\'' +
                ", encodeType=" + encodeType +
                '}';
    }
}
