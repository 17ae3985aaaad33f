package tv.athena.live.streamaudience.api;

import java.util.Set;

import app.stream.model.FastAnchorInfo;
import tv.athena.live.streamaudience.model.LiveInfo;

/**
 * Parses the live info the anchor and viewer sides receive as JSON.
 */
public interface IAudienceJsonApi {
    FastAnchorInfo makeLiveInfo(byte[] liveInfoByte, long mainAnchorUid);

    Set<LiveInfo> makeSimpleAnchorLiveInfo(String liveInfoJson, long mainAnchorUid);

    Set<LiveInfo> makeLiveInfo(String liveInfoJson, boolean isUdp, int areaInfo, int recvType, Object encryData);
}
