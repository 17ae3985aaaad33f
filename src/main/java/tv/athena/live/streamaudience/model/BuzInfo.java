/*
 * Business metadata carried on a video stream: a lianmaiType, a seat, and a string-to-string
 * extension map. Each instance owns its extension map as a separate HashMap.
 */
package tv.athena.live.streamaudience.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.util3.CommonUtils;

/**
 * 业务信息
 *
 */
@Keep
public class BuzInfo implements Serializable, Cloneable {
    //连麦类型
    public final int lianmaiType;
    public final int seat;
    //扩展信息
    public final Map<String, String> extend;

    public BuzInfo(final int lianmaiType, final int seat) {
        // Starts with an empty extension map. LiveInfo.getBuzInfo uses this form with -1, -1 as a
        // placeholder.
        this(lianmaiType, seat, new HashMap<String, String>());
    }

    @Override
    public String toString() {
        return "BuzInfo{" +
                "lianmaiType=" + lianmaiType +
                ", seat=" + seat +
                ", extend=" + extend +
                '}';
    }

    public BuzInfo(final int lianmaiType, final int seat, final Map<String, String> extend) {
        this.lianmaiType = lianmaiType;
        this.seat = seat;
        // Copies the entries into a fresh map, so later changes to the caller's map do not reach
        // this instance. An empty source leaves the map empty.
        this.extend = new HashMap<>();
        if (!CommonUtils.isEmpty(extend)) {
            this.extend.putAll(extend);
        }
    }

    @Override
    public BuzInfo clone() {
        // The constructor copies the map again, so the clone and the original never share an
        // extension map.
        final Map<String, String> map = new HashMap<>();
        if (!CommonUtils.isEmpty(this.extend)) {
            map.putAll(this.extend);
        }
        return new BuzInfo(this.lianmaiType, this.seat, map);
    }

}
