/*
 * Defines the data holders that carry callback payloads through the player layer. Each nested
 * static class is a set of public mutable fields with a toString that renders them for logging,
 * and no class checks or converts its values. Some holders start their collections as empty
 * HashMaps or ArrayLists so fillers can add entries at once, while others leave maps, lists and
 * arrays null until assigned. The shared bytesToHex helper turns SEI byte payloads into text.
 * SeiData2 is the only holder that defines value equality and hashing.
 */
package app.player.extend.info;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.athena.live.player.bean.ATHLiveMixVideoInfo;
import tv.athena.live.player.bean.NetRequestStatusInfoSM;
import tv.athena.live.streamaudience.audience.fortest.FastLineInfo;
import tv.athena.live.streambase.model.ClientRole;
import tv.athena.live.thunderapi.AthThunderEventHandler;

/**
 * 集中管理各个回调数据定义为JAVABeans
 */
public class LiveInfoBeans {

  /**
   * Base holder for a role field; VideoSizeInfo extends it and prints the inherited fromRole among
   * its own fields.
   */
  public static class RoleInfoBase {
    public ClientRole fromRole;
  }

  /**
   * 视频帧大小
   */
  public static class VideoSizeInfo extends RoleInfoBase {
    public String uid;
    public int width;
    public int height;

    @Override
    public String toString() {
      return "VideoSizeInfo{" +
              "uid=" + uid +
              ", fromRole=" + fromRole +
              ", width=" + width +
              ", height=" + height +
              '}';
    }
  }

  public static class FlvHttpStatusInfo {
    /**
     * These fields start at zero, false and empty strings, so a new instance prints no "null" for
     * flvIp or flvJson until a filler assigns null.
     */
    public long uid = 0;
    public int publishId = 0;
    public int flvId = 0;
    public int status = 0;
    public boolean isRtsData = false;
    public String flvIp = "";
    public String flvJson = "";

    @Override
    public String toString() {
      return "FlvHttpStatusInfo{" +
              "uid=" + uid +
              ", publishId=" + publishId +
              ", flvId=" + flvId +
              ", status=" + status +
              ", isRtsData=" + isRtsData +
              ", flvIp=" + flvIp +
              ", flvJson=" + flvJson +
              '}';
    }
  }


  public static class VodNetRequestStatus {
    public int status;
    /**
     * infoSM may be null; string concatenation in toString prints it as "null" rather than
     * throwing.
     */
    public NetRequestStatusInfoSM infoSM;

    @Override
    public String toString() {
      return "VodNetRequestStatus{" +
              "status=" + status +
              ", infoSM=" + infoSM +
              '}';
    }
  }

  public static class VideoLinkInfo {

    public int appId;
    public int state;

    @Override
    public String toString() {
      return "VideoLinkInfo{" +
              "appId=" + appId +
              ", state=" + state +
              '}';
    }
  }

  public static class CdnPlayerStatusInfo {
    public int status;
    public int reason;

    @Override
    public String toString() {
      return "CdnPlayerStatusInfo{" +
              "status=" + status +
              ", reason=" + reason +
              '}';
    }
  }

  /**
   * 视频首帧信息
   */
  public static class FirstFrameSeeInfo {
    public String uid;
    public boolean isThunderStream;

    @Override
    public String toString() {
      return "FirstFrameSeeInfo{" +
              "uid='" + uid + '\'' +
              ", isThunderStream=" + isThunderStream +
              '}';
    }
  }

  public static class CdnStatisticUuidInfo {
    public String uuid;

    @Override
    public String toString() {
      return "CdnStatisticUUidInfo{" +
              "uuid='" + uuid + '\'' +
              '}';
    }
  }

  public static class CdnPlayNoFastPlay {
    public int status;
    public String reason;

    @Override
    public String toString() {
      return "CdnPlayNoFastPlay{" +
              "status=" + status +
              ", reason=" + reason +
              '}';
    }
  }

  /**
   * PCDN调试信息
   */
  public static class PCdnDebugInfo {
    public boolean pcdnIsOpen;
    public int pcdnRespResult;
    public int pcdnUpdateResult;
    public int waitTimeSecond;
    public int pcdnBcFailTimes;
    public String pcdnStates;
    public String pcdnUrl;


    @Override
    public String toString() {
      return "PCdnDebugInfo{" +
              "pcdnIsOpen=" + pcdnIsOpen +
              ", pcdnRespResult=" + pcdnRespResult +
              ", pcdnUpdateResult=" + pcdnUpdateResult +
              ", waitTimeSecond=" + waitTimeSecond +
              ", pcdnBcFailTimes=" + pcdnBcFailTimes +
              ", pcdnStates=" + pcdnStates +
              ", pcdnUrl='" + pcdnUrl + '\'' +
              '}';
    }
  }

  public static class AudioRenderVolumeInfo {
    /**
     * volumeInfos starts as an empty list so entries can be added without a null check;
     * totalVolumes is a separate field and is not computed from the list.
     */
    public List<AudioVolumeInfo> volumeInfos = new ArrayList<>();
    public int totalVolumes;
    @Override
    public String toString() {
      return "AudioRenderVolumeInfo{" +
              "mVolumeInfos=" + volumeInfos +
              ", totalVolumes=" + totalVolumes +
              '}';
    }
  }

  public static class AudioVolumeInfo {
    public String uid;
    public int volume;

    @Override
    public String toString() {
      return "AudioVolumeInfo{" +
              "uid='" + uid + '\'' +
              ", volume=" + volume +
              '}';
    }
  }

  public static class RemoteVideoStatsChangeInfo {
    public String uid;
    public int state;
    public int reason;
    public int elapsed;

    @Override
    public String toString() {
      return "RemoteVideoStatsChangeInfo{" +
              "uid='" + uid + '\'' +
              ", state=" + state +
              ", reason=" + reason +
              ", elapsed=" + elapsed +
              '}';
    }
  }

  public static class ChannelAudioStateInfo {
    public long sid;
    public long subSid;
    public int state;
    @Override
    public String toString() {
      return "ChannelAudioStateInfo{" +
              "sid=" + sid +
              ", subSid=" + subSid +
              ", state=" + state +
              '}';
    }
  }

  public static class SwitchModeInfo {
    public boolean useAudienceSystem = false;

    @Override
    public String toString() {
      return "SwitchModeInfo{" +
              "useAudienceSystem=" + useAudienceSystem +
              '}';
    }
  }

  public static class CdnPlayerExtraInfo {
    public int type;
    public long p1;
    public long p2;
    public long p3;
    public String str;
    /**
     * obj is printed through its own toString, and a null obj or str prints as "null"; the meaning
     * of type and the p slots is set by whoever fills them.
     */
    public Object obj;

    @Override
    public String toString() {
      return "CdnPlayerExtraInfo{" +
              "type=" + type +
              ", p1=" + p1 +
              ", p2=" + p2 +
              ", p3=" + p3 +
              ", str='" + str + '\'' +
              ", obj=" + obj +
              '}';
    }
  }


  /**
   * CDN SDR信息
   */
  public static class CdnSdrInfo {
    public boolean isEnable;
    public int clientType;
    public int sdrType;

    @Override
    public String toString() {
      return "CdnSDRInfo{" +
              "isEnable=" + isEnable +
              ", clientType=" + clientType +
              ", sdrType=" + sdrType +
              '}';
    }
  }

  /**
   * 关键帧统计
   */
  public static class VideoViewerStatInfo {
    public long uid = 0;
    /**
     * Both maps start empty. toString walks them in HashMap iteration order, so the order of
     * entries in the log text is not fixed.
     */
    public Map<Integer, Integer> statMap = new HashMap<>();
    public Map<Long, StreamStatInfo> streamMap = new HashMap<>();

    @Override
    public String toString() {
      // For uid 0, statMap {1:5} and an empty streamMap, the result is "VideoViewerStatInfo{uid=0,
      // statMap= ( 1:5,), streamMap= () }", with each stat entry written as " key:value,".
      String info = "VideoViewerStatInfo{" +
          "uid=" + uid +
          ", statMap= ("
          ;
      for (Map.Entry<Integer, Integer> entry : statMap.entrySet()) {
        info += " " + entry.getKey() + ":" + entry.getValue() + ",";
      }
      info += "), streamMap= (";

      for (Map.Entry<Long, StreamStatInfo> entry : streamMap.entrySet()) {
        // This calls toString on each value, so every streamMap value must be non-null; a null
        // value here throws NullPointerException, while a null statMap value just prints "null".
        info += " " + entry.getKey() + ":" + entry.getValue().toString() + " ";
      }
      info += ") }";
      return info;
    }
  }

  public static class StreamStatInfo {
    public Map<Integer, Integer> dataMap = new HashMap<>();

    @Override
    public String toString() {
      String info = "StreamStatInfo{" +
              "dataMap= ("
              ;
      // Uses the same " key:value," pattern: dataMap {2:7} gives "StreamStatInfo{dataMap= ( 2:7,)
      // }", and an empty map gives "StreamStatInfo{dataMap= () }".
      for (Map.Entry<Integer, Integer> entry : dataMap.entrySet()) {
        info += " " + entry.getKey() + ":" + entry.getValue() + ",";
      }
      info += ") }";
      return info;
    }
  }


  /**
   * 关键帧丢包统计信息
   */
  public static class VideoViewLossNotifyInfo {

    public Map<Integer, Integer> statMap = new HashMap<>();

    @Override
    public String toString() {
      String info = "VideoViewLossNotifyInfo{" +
              "statMap= ("
              ;
      // An empty statMap leaves the parentheses empty: "VideoViewLossNotifyInfo{statMap= () }".
      for (Map.Entry<Integer, Integer> entry : statMap.entrySet()) {
        info += " " + entry.getKey() + ":" + entry.getValue() + ",";
      }
      info += ") }";
      return info;
    }
  }


  /**
   * SEI数据
   */
  public static class SeiData2 {
    /**
     * dataList starts empty. toString reads only its first array, equals compares the whole list,
     * and hashCode leaves it out.
     */
    public List<byte[]> dataList = new ArrayList<>();
    public long streamId;
    public int pts;
    public int renderStamp;
    public int payload;

    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      // Equality requires exactly the same class, so an instance of a subclass never equals a
      // SeiData2. The four scalar fields are then checked one by one before the list.
      if (obj == null || SeiData2.class != obj.getClass()) {
        return false;
      }
      SeiData2 oth = (SeiData2) obj;
      if (streamId != oth.streamId) {
        return false;
      }
      if (pts != oth.pts) {
        return false;
      }
      if (renderStamp != oth.renderStamp) {
        return false;
      }
      if (payload != oth.payload) {
        return false;
      }
      // List.equals compares elements with byte[].equals, which is reference identity. Two lists
      // holding different arrays with identical bytes are therefore unequal; only lists sharing
      // the same array objects in the same order match.
      if (!dataList.equals(oth.dataList)) {
        return false;
      }
      return dataList.size() == oth.dataList.size();
    }

    @Override
    public int hashCode() {
      // The hash is built from the four scalar fields only, which stays consistent with equals
      // because equal instances share them. For pts 1, renderStamp 2, streamId 3 and payload 4,
      // the result goes 1, then 33, then 1026, then 31810.
      int result = pts;
      result = 31 * result + renderStamp;
      // The cast keeps only the low 32 bits of streamId, so ids that differ only in their upper
      // half hash alike, while equals still tells them apart.
      result = 31 * result + (int) streamId;
      result = 31 * result + payload;
      return result;
    }

    @Override
    public String toString() {
      // datasize counts the arrays in the list, not the bytes.
      String msg =
          "sei: LiveStreamSeiData streamId: " + streamId + ", pts:" + pts + " renderStamp:" + renderStamp + ", datasize:" + dataList.size() + "，payload:" + payload;
      String arrStr = "";
      // Only the first array is rendered, and an empty list leaves the data part out. The hex
      // string is twice the byte count long, so a 3-byte first array logs data[0].size:3 and
      // size:6.
      if (!dataList.isEmpty()) {
        arrStr = LiveInfoBeans.bytesToHex(dataList.get(0));
        msg += ", data[0].size:" + dataList.get(0).length + ", data[0], size:" + arrStr.length() + ", data:" + LiveInfoBeans.bytesToHex((dataList.get(0)));
      }
      return msg;
    }
  }

  /**
   * A null input and an empty array both yield "". Each byte becomes exactly two lowercase hex
   * characters, so the output is twice as long as the input.
   */
  public static String bytesToHex(byte[] bytes) {
    if (bytes == null) {
      return "";
    }
    StringBuffer md5str = new StringBuffer();
    //把数组每一字节换成16进制连成字符串
    int digital;
    for (int i = 0; i < bytes.length; i++) {
      // Widening a byte to int keeps its sign, so bytes 0x80 to 0xFF arrive as -128 to -1. Adding
      // 256 maps them to 128 to 255; for example -1 becomes 255, which prints as "ff".
      digital = bytes[i];

      if (digital < 0) {
        digital += 256;
      }
      // Integer.toHexString gives a single digit for values below 16, so the leading zero keeps
      // every byte two characters wide: 10 becomes "0a".
      if (digital < 16) {
        md5str.append("0");
      }
      md5str.append(Integer.toHexString(digital));
    }
    return md5str.toString();
  }

  /**
   * 新视频窗口排版数据
   */
  public static class LiveLayoutSeiData {
    public int width;
    public int height;
    public int scaleType;
    /**
     * videoInfos is not initialised and stays null until assigned; toString then prints "null".
     */
    public ArrayList<ATHLiveMixVideoInfo> videoInfos;

    @Override
    public String toString() {
      return "LiveLayoutSeiData{" +
          "width=" + width +
          ", height=" + height +
          ", scaleType=" + scaleType +
          ", videoInfos=" + videoInfos +
          '}';
    }
  }

  public static class BitRateInfo {
    public String uid;
    /**
     * Neither map is initialised. A null map prints as "null", and a filled one prints through the
     * map's own toString.
     */
    public Map<String, Integer> map;
    public Map<String, Integer> audioMap;

    @Override
    public String toString() {
      return "BitRateInfo{" +
              "uid='" + uid + '\'' +
              ", map=" + map +
              ", audioMap=" + audioMap +
              '}';
    }
  }

  public static class FpsInfo {
    public String uid;
    public Map<String, Integer> map;

    @Override
    public String toString() {
      return "FpsInfo{" +
              "uid='" + uid + '\'' +
              ", map=" + map +
              '}';
    }
  }

  /**
   * 视频解码方式信息
   */
  public static class VideoDecoderInfo {
    public String uid;
    /**
     * The map's own toString prints each InnerInfo value through InnerInfo.toString.
     */
    public Map<String, InnerInfo> map;

    @Override
    public String toString() {
      return "VideoDecoderInfo{" +
              "uid='" + uid + '\'' +
              ", map=" + map +
              '}';
    }

    public static class InnerInfo {
      public int type;
      public int codecId;

      @Override
      public String toString() {
        return "InnerInfo{" +
                "type=" + type +
                ", codecId=" + codecId +
                '}';
      }
    }
  }

  public static class VideoStreamStatus {
    public String uid;
    public boolean isThunderStream;
    public boolean fromResumePauseStatus;

    @Override
    public String toString() {
      return "VideoStreamStatus{" +
              "uid='" + uid + '\'' +
              ", fromResumePauseStatus=" + fromResumePauseStatus +
              ", isThunderStream=" + isThunderStream +
              '}';
    }
  }

  /**
   * Inherits uid, isThunderStream and fromResumePauseStatus. Its toString prints uid and
   * fromResumePauseStatus from the parent plus its own cdnUrl and isOnlyAudio, and leaves
   * isThunderStream out of the text.
   */
  public static class CdnVideoStreamPrepareStatus extends VideoStreamStatus {
    public String cdnUrl;
    public boolean isOnlyAudio;

    @Override
    public String toString() {
      return "CdnVideoStreamPrepareStatus{" +
              "uid='" + uid + '\'' +
              ", fromResumePauseStatus=" + fromResumePauseStatus +
              ", cdnUrl='" + cdnUrl + '\'' +
              ", isOnlyAudio='" + isOnlyAudio + '\'' +
              '}';
    }
  }

  public static class AudioStreamStatus {
    public String uid;
    public boolean isThunderStream;

    @Override
    public String toString() {
      return "AudioStreamStatus{" +
              "uid='" + uid + '\'' +
              ", isThunderStream=" + isThunderStream +
              '}';
    }
  }


  public static class CdnPlayLineInfo {
    public int urlId;
    public String streamKey;
    public int urlType;
    public String finalUrl;
    public int lineNo;
    public String reason;
    public String stage;
    public boolean isP2pEnable;
    /**
     * fastLineInfo is printed through its own toString, and it prints as "null" when unset.
     */
    public FastLineInfo fastLineInfo;

    @Override
    public String toString() {
      return "CdnPlayLineInfo{" +
              "urlId=" + urlId +
              ", streamKey=" + streamKey +
              ", urlType=" + urlType +
              ", finalUrl='" + finalUrl + '\'' +
              ", lineNo=" + lineNo +
              ", reason='" + reason + '\'' +
              ", stage='" + stage + '\'' +
              ", isP2pEnable='" + isP2pEnable + '\'' +
              ", fastLineInfo=" + fastLineInfo +
              '}';
    }
  }

  public static class CdnIpInfo {
    public String serverIp;

    @Override
    public String toString() {
      return "CdnIpInfo{" +
              "serverIp='" + serverIp + '\'' +
              '}';
    }
  }

  public static class ThunderIpInfo {
    public int serverIpType;
    public int localIpStack;

    @Override
    public String toString() {
      return "ThunderIpInfo{" +
              "serverIpType=" + serverIpType +
              ", localIpStack=" + localIpStack +
              '}';
    }
  }

  public static class AudienceAudioParams {
    public String params;

    @Override
    public String toString() {
      return "AudienceAudioParams{" +
              "params='" + params + '\'' +
              '}';
    }
  }

  public static class VideoPlayDelayInfo {
    public int playDelay;

    @Override
    public String toString() {
      return "VideoPlayDelayInfo{" +
              "playDelay=" + playDelay +
              '}';
    }
  }

  public static class CdnSwitchUrlResult {
    public String url;
    public int result;
    public int cost;
    public boolean startSmoothSwitch;
    public boolean isUserSwitch;

    @Override
    public String toString() {
      return "CdnSwitchUrlResult{" +
              "result='" + result + '\'' +
              ", cost=" + cost +
              ", startSmoothSwitch=" + startSmoothSwitch +
              ", isUserSwitch=" + isUserSwitch +
              ", url=" + url +
              '}';
    }
  }

  public static class ThunderPrivateDebugInfo {
    public String params;

    @Override
    public String toString() {
      return "ThunderPrivateDebugInfo{" +
              "params='" + params + '\'' +
              '}';
    }
  }


  public static class RemoteAudioStatsArray {
    /**
     * The map starts as an empty HashMap, and the handler's stats objects are printed through
     * their own toString.
     */
    public Map<String, AthThunderEventHandler.RemoteAudioStats> remoteAudioStatsMap = new HashMap<>();

    @Override
    public String toString() {
      return "RemoteAudioStatsArray{" +
              "mRemoteAudioStatsMap=" + remoteAudioStatsMap +
              '}';
    }
  }

  public static class LiveAudioStreamStatusInfo {
    public int appId;
    public int status;
    public String[] actualUids;

    @Override
    public String toString() {
      return "LiveAudioStreamStatusInfo{" +
              "appId=" + appId +
              ", status=" + status +
              ", actualUids=" + Arrays.toString(actualUids) +
              '}';
    }
  }

  public static class NetWorkQualityInfo {
    public int txQuality;
    public int rxQuality;

    @Override
    public String toString() {
      return "NetWorkQualityInfo{" +
              "txQuality=" + txQuality +
              ", rxQuality=" + rxQuality +
              '}';
    }
  }

  public static class RtsAv1FailInfo {
    /**
     * With no explicit default, an unset instance prints errorCode=0.
     */
    public int errorCode;

    @Override
    public String toString() {
      return "RTSAV1FailInfo{" +
              "errorCode=" + errorCode +
              '}';
    }
  }
}
