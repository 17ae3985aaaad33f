package app.core.data;

import org.json.JSONObject;

/**
 * A message the revenue server pushes to everyone in the channel (gift and combo broadcasts).
 */
public class BroadcastData extends UnicastData {
    public BroadcastData(int appId, int usedChannel, long uri, JSONObject payload) {
        super(appId, usedChannel, uri, payload);
    }
}
