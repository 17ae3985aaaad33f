package app.core.data;

/**
 * An answer of the revenue server: its command and JSON body.
 */
public class ProtocolResponse {
    public final int cmd;
    public final String body;

    public ProtocolResponse(int cmd, String body) {
        this.cmd = cmd;
        this.body = body;
    }
}
