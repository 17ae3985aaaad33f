/*
 * Builds the common stream request header from the caller's uid and channel, plus app, scene and
 * SDK version values read from the Env singleton.
 */
package app.monitor;

import app.config2.ChannelInfo2;

import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.protocol.nano.StreamCommon;

public class RequestHeaders {
  public static StreamCommon.StreamReqHead buildStreamReqHead(long selfUid, ChannelInfo2 channel) {
    StreamCommon.StreamReqHead reqHead = new StreamCommon.StreamReqHead();
    // The current time in milliseconds serves as the sequence value, so headers built in the same
    // millisecond share it.
    reqHead.seq = System.currentTimeMillis();
    reqHead.appidstr = String.valueOf(Env.getInstance().getWellatoConfig().ent);
    reqHead.bidstr = String.valueOf(Env.getInstance().getWellatoConfig().sceneId);
    // With no channel, both channel ids fall back to "0".
    reqHead.cidstr = channel != null ? channel.topSid : "0";
    reqHead.sidstr = channel != null ? channel.subSid : "0";
    reqHead.uid64 = selfUid;
    reqHead.clientType = 102;
    reqHead.clientVer = Env.getInstance().getSessionConfig().clientVersion;
    reqHead.streamSysVer = 1;
    reqHead.app = Env.getInstance().getAppParams().app;
    reqHead.streamsdkVer = Env.getInstance().getSessionConfig().liveKitVersion;
    reqHead.playersdkVer = Env.getInstance().getSessionConfig().cdnPlayerVersion;
    reqHead.thundersdkVer = Env.getInstance().getSessionConfig().thunderVersion;
    return reqHead;
  }
}
