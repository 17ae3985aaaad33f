/*
 * Builds the JSON parameter strings handed to the engine. Most single-key objects are built by
 * string formatting, while the stream-name and video-publisher structures go through a shared Gson
 * instance. The nested classes are the shapes Gson serializes: CustomStreamName holds StreamData
 * entries made by the three create helpers, and VideoPublisherConfigBean is wrapped in a
 * one-element list under a fixed key. Arguments are inserted as given, so callers pass values that
 * already fit JSON.
 */
package tv.athena.live.streambase.thunder;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class ThunderCompat {

    public static final String TAG = "ThunderCompat";
    /**
     * Gson is thread-safe for serialization, so one static instance serves every caller.
     */
    public static Gson sGson = new Gson();

    /**
     * Appending a boolean writes the literal true or false, so flag=true yields
     * {"PublishAudioToGroup":true}.
     */
    public static String makePublishAudioToGroupJson(boolean flag) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"PublishAudioToGroup\":");
        sb.append(flag);
        sb.append("}");
        return sb.toString();
    }


    public static String makeSubscribeGroupInThunderJson(boolean flag) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"SubscribeGroupInThunder\":");
        sb.append(flag);
        sb.append("}");
        return sb.toString();
    }


    /**
     * %b writes true or false, matching the StringBuilder builders; false yields
     * {"JoinWithSubscribeGroup":false}.
     */
    public static String makeJoinWithSubscribeJson(boolean flag) {
        return String.format("{\"JoinWithSubscribeGroup\":%b}", flag);
    }

    public static String makePureAudioJson(boolean flag) {
        return String.format("{\"FetchPureAudioProxy\":%b}", flag);
    }

    public static String makeNetworkStackConfig(int type) {
        // type 2 yields {"CustomMediaNetworkConfig":{"stack": 2}}; the strategy builder below uses
        // the same outer key with a strategy field instead.
        return String.format("{\"CustomMediaNetworkConfig\":{\"stack\": %d}}", type);
    }

    public static String makeNetworkStrategyConfig(int strategy) {
        return String.format("{\"CustomMediaNetworkConfig\":{\"strategy\": %d}}", strategy);
    }


    /**
     * The flag is written as the number 1 or 0, not a boolean, and streamType is fixed at 3;
     * enable=true with roomId "r1" yields
     * {"CustomStreamName":[{"streamType":3,"roomId":"r1","broadcastFlag":1}]}.
     */
    public static String makeBroadcastFlagJson(boolean enable, final String roomId) {
        return String.format("{\"CustomStreamName\":[{\"streamType\":3,\"roomId\":\"%s\",\"broadcastFlag\":%d}]}",
                roomId, enable ? 1 : 0);
    }

    /**
     * bMute is the negation of subscribe: subscribing to uid "7" yields
     * {"tbMuteAudioStream":{"bMute":false,"uid":"7"}}.
     */
    public static String makeAudioSubscribeJson(boolean subscribe, final String uid) {
        return String.format("{\"tbMuteAudioStream\":{\"bMute\":%b,\"uid\":\"%s\"}}", !subscribe, uid);
    }

    public static String makeAllAudioUnSubscribeJson() {
        return "{\"tbMuteAllAudioStream\": true}";
    }


    /**
     * publishAppid is appended without quotes, so the result is valid JSON only when it is a
     * number or an already quoted literal; "123" yields {"CustomPublishAppid":123}.
     */
    public static String makeCustomPublishAppid(String publishAppid) {
        StringBuilder builder = new StringBuilder();
        builder.append("{\"CustomPublishAppid\":");
        builder.append(publishAppid);
        builder.append("}");
        return builder.toString();
    }

    public static String makeCustomStreamJson(final String cdnStreamId, final String videoStreamId,
                                              final String audioStreamId) {
        CustomStreamName customStreamNameObj = new CustomStreamName(cdnStreamId, videoStreamId, audioStreamId);
        return sGson.toJson(customStreamNameObj);
    }

    public static String makeSubscribeGroupAppIdJson(int appId) {
        return String.format("{\"CustomSubscribeGroupAppid\":%d}", appId);
    }

    /**
     * Both values go in unquoted, so each must be numeric text; appId "1" and channelId "2" yield
     * {"setSid":1, "setSubsid":2}.
     */
    public static String makeSidJson(String appId, String channelId) {
        return String.format("{\"setSid\":%s, \"setSubsid\":%s}", appId, channelId);
    }

    /**
     * The same flag drives both entries, so they are always enabled or disabled together.
     */
    public static String makeScreenCaptureAudioConfig(boolean enableWebrtcAEC) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"SpecialAudioConfig\":");
        sb.append("[");
        sb.append("{\"SetAacCommonEncodeType\":" + enableWebrtcAEC + "},");
        sb.append("{\"SetCommonAudioFeature\":" + enableWebrtcAEC + "}");
        sb.append("]");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Output has the shape {"VideoPublisherConfig":[{...}]}, with the bean serialized from its
     * public fields configList and playType; Gson leaves out configList when it is null.
     */
    public static String makeVideoPublishConfigJson(VideoPublisherConfigBean config) {
        Map<String, List<VideoPublisherConfigBean>> map = new HashMap<String, List<VideoPublisherConfigBean>>();
        List<VideoPublisherConfigBean> list = new ArrayList<>();
        list.add(config);

        map.put("VideoPublisherConfig", list);
        return sGson.toJson(map);
    }
    
    @Keep
    public static class VideoPublisherConfigBean {

        public List<ConfigItem> configList;
        public int playType;

        public List<ConfigItem> getConfigList() {
            return configList;
        }

        public int getPlayType() {
            return playType;
        }

        public void setConfigList(List<ConfigItem> configList) {
            this.configList = configList;
        }

        public void setPlayType(int playType) {
            this.playType = playType;
        }

        /**
         * ConfigItem has no fields, so each item in configList serializes as an empty object {}.
         */
        public static class ConfigItem {

            public ConfigItem() {

            }

        }
    }


    @Keep
    public static class CustomStreamName {

        @SerializedName(value = "CustomStreamName")
        public List<StreamData> streamList;

        /**
         * Null ids are skipped and entries keep the order group, video, audio; ("g", null, "a")
         * serializes to
         * {"CustomStreamName":[{"streamType":0,"streamName":"g"},{"streamType":1,"streamName":"a"}]},
         * and three null ids give an empty list.
         */
        public CustomStreamName(final String cdnStreamId, final String videoStreamId, final String audioStreamId) {
            streamList = new ArrayList<>(3);
            if (cdnStreamId != null) {
                streamList.add(ThunderCompat.createGroupData(cdnStreamId));
            }

            if (videoStreamId != null) {
                streamList.add(ThunderCompat.createVideoData(videoStreamId));
            }

            if (audioStreamId != null) {
                streamList.add(ThunderCompat.createAudioData(audioStreamId));
            }

        }
    }

    @Keep
    public static class StreamData {

        @SerializedName(value = "streamType")
        public int streamType;

        @SerializedName(value = "streamName")
        public String streamName;

        public StreamData(final int type, final String steramName) {
            this.streamType = type;
            this.streamName = steramName;
        }

        @Override
        public String toString() {
            return "StreamData{" +
                    "streamType=" + streamType +
                    ", streamName='" + streamName + '\'' +
                    '}';
        }
    }

    /**
     * The type codes set by these helpers are 0 for the group entry, 2 for video and 1 for audio.
     */
    public static StreamData createGroupData(final String groupName) {
        return new StreamData(0, groupName);
    }

    public static StreamData createVideoData(final String videoName) {
        return new StreamData(2, videoName);
    }

    public static StreamData createAudioData(final String audioName) {
        return new StreamData(1, audioName);
    }
}
