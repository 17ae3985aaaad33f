package app.core.data;

import org.json.JSONObject;

/**
 * A message the revenue server pushes to this user: its uri, app, channel and JSON payload.
 */
public class UnicastData {
    private final int appId;
    private final int usedChannel;
    private final long uri;
    private final JSONObject payload;

    public UnicastData(int appId, int usedChannel, long uri, JSONObject payload) {
        this.appId = appId;
        this.usedChannel = usedChannel;
        this.uri = uri;
        this.payload = payload;
    }

    public int getAppId() {
        return appId;
    }

    public int getUsedChannel() {
        return usedChannel;
    }

    public long getUri() {
        return uri;
    }

    public JSONObject getPayload() {
        return payload;
    }
}
