/*
 * Mutable holder of reuse data: a urlMatchLiveInfo flag, an int source, a VideoGearInfo quality, a
 * line number and a set of LiveInfo. toString joins every field into one line.
 */
package app.stream.model;

import java.util.Set;

import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.VideoGearInfo;

public class ExternalPlayerReuseInfo {
    public boolean urlMatchLiveInfo;
    public int source;
    public VideoGearInfo quality;
    public int lineNum;

    /**
     * Null until assigned, in which case toString prints null.
     */
    public Set<LiveInfo> fastLiveInfo;

    @Override
    public String toString() {
        return "ExternalPlayerReuseInfo{" +
                "urlMatchLiveInfo=" + urlMatchLiveInfo +
                ", source=" + source +
                ", quality=" + quality +
                ", lineNum=" + lineNum +
                ", fastLiveInfo=" + fastLiveInfo +
                '}';
    }
}
