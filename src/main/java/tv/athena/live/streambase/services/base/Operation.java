package tv.athena.live.streambase.services.base;

import java.util.UUID;

import app.service.launch.Channel2;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;

/**
 * A request on the service channel: its service type, its max and min type (the request's
 * protocol numbers), how its body is packed and what to do with the answer. The max and min type
 * may be given by any of their names (getOpId/maxType/getMaxType, getResponseNumber/minType/
 * getMinType); a subclass overrides one of them.
 */
public abstract class Operation {

    /**
     * How the body travels: framed with max, min and a tag (Normal), as JSON (Jsonp), or as
     * given (Origin).
     */
    public enum PackType {
        Normal, Jsonp, Origin
    }

    private String requestKey = "";

    public int serviceType() {
        return 0;
    }

    public int getOpId() {
        return 0;
    }

    public int getResponseNumber() {
        return 0;
    }

    public int maxType() {
        return getOpId();
    }

    public int minType() {
        return getResponseNumber();
    }

    public int getMaxType() {
        return maxType();
    }

    public int getMinType() {
        return minType();
    }

    public int getMaxTimeout() {
        return getMaxType();
    }

    public int getMinTimeout() {
        return getMinType();
    }

    /**
     * Whether the answer is handled on the thread it arrives on instead of the main thread.
     */
    public boolean shouldSkipPack() {
        return false;
    }

    /**
     * A new trace key for this send of the request.
     */
    public String generateKey() {
        requestKey = UUID.randomUUID().toString();
        return requestKey;
    }

    public String getRequestKey() {
        return requestKey;
    }

    /**
     * Packs the request body; returns the request's sequence, or -10000 when packing failed.
     */
    public abstract long getPackSize(Pack pack);

    public abstract void onResponse(int opId, Unpack unpack);

    public abstract Channel2 getListener();

    public abstract PackType getPackType();
}
