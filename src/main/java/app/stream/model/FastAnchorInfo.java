/*
 * Pairs a set of LiveInfo entries with a long version; they stay null and 0 until set.
 */
package app.stream.model;

import java.util.Set;

import tv.athena.live.streamaudience.model.LiveInfo;

/**
 * fast anchor list info.
 */
public class FastAnchorInfo {
    public Set<LiveInfo> liveInfoSet;
    public long version;

    @Override
    public String toString() {
        return "FastAnchorInfo{" +
                "liveInfoSet=" + liveInfoSet +
                ", version=" + version +
                '}';
    }
}
