package app.core.net;

import java.nio.charset.StandardCharsets;

/**
 * One request to the revenue server: its command, the app it is for, a version and the JSON body.
 * The body carries the command and seq again, so the body alone is what goes on the wire.
 */
public class Packet {
    public final int command;
    public final int appId;
    public final int version;
    public final String body;

    public Packet(int command, int appId, int version, String body) {
        this.command = command;
        this.appId = appId;
        this.version = version;
        this.body = body == null ? "" : body;
    }

    public byte[] toBytes() {
        return body.getBytes(StandardCharsets.UTF_8);
    }
}
