package app.core.protocol;

import app.core.net.Packet;

/**
 * The message a {@link ProtoRequest} builds: command, app id, version and JSON body.
 */
public class ProtoMessage extends Packet {
    public ProtoMessage(int command, int appId, int version, String body) {
        super(command, appId, version, body);
    }
}
