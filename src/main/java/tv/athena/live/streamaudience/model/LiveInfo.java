/*
 * Parsed channel data for one anchor: uid, mix flag, mic slot, source type, and a list of
 * StreamInfo entries, each with optional audio and video parts. Static helpers pass raw JSON or
 * bytes to the IAudienceJsonApi service found through ServiceLocator, and turn any thrown error
 * into a logged failure result. hasAudio, hasVideo, getBuzInfo and getMic2Uid look only at the
 * first stream entry. Quality lookups run the list through StreamFilters.EncodePreferenceFilter
 * and key the surviving streams by VideoGearInfo. isMS is cached from the list at construction and
 * refreshed only by updateIsMs.
 */
package tv.athena.live.streamaudience.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.service.ServiceLocator;
import app.stream.model.FastAnchorInfo;
import app.log4.LogFacade;
import app.util3.CommonUtils;

import tv.athena.live.streamaudience.api.IAudienceJsonApi;
import tv.athena.live.streambase.test.TestUtil;

/**
 * 解析后的频道信息
 */
@Keep
public class LiveInfo implements Serializable {

    /**
     * Log tag used for every LogFacade call in this class.
     */
    public static final String TAG = "LiveInfo";

    /**
     * 频道主播（混音主播）uid
     */
    public final long uid;
    /**
     * 混流or 单流. true：混流
     */
    public final boolean isMix;
    /**
     * 主播自己在MixVideoLayout中的位置 占位id
     */
    public int micNo;
    /**
     * 直播类型
     */
    public final int source;

    /**
     * 数据生成时间
     */
    public final long genMillis = System.currentTimeMillis();

    /**
     * 流信息列表
     */
    public CopyOnWriteArrayList<StreamInfo> streamInfoList;

    /**
     * 是否为多源流
     */
    public boolean isMS;

    /**
     * 强制切流
     */
    public int forceSwitch;

    public LiveInfo(final long uid, final int micNo, final int source, final List<StreamInfo> streamInfoList, final boolean mix) {
        this.uid = uid;
        // Stores a filtered copy, never the caller's own list.
        this.streamInfoList = filterStreamInfo(streamInfoList);
        this.isMix = mix;
        this.micNo = micNo;
        this.source = source;
        // Must run after streamInfoList is assigned, because isMultiSource reads the filtered list
        // through getVideoSet and getAudioSet.
        this.isMS = isMultiSource();
    }

    /**
     * 过滤掉没有视频流的数据
     */
    private CopyOnWriteArrayList<StreamInfo> filterStreamInfo(final List<StreamInfo> streamInfoList) {
        // Splits entries by whether video is non-null, so an entry with both audio and video
        // counts as video. Audio-only entries are dropped only when video entries also exist. For
        // example, [v1, a1, v2] gives [v1, v2], while [a1, a2] or [v1, v2] is kept whole.
        if (!CommonUtils.isEmpty(streamInfoList)) {
            final List<StreamInfo> videoList = new ArrayList<>();
            final List<StreamInfo> audioList = new ArrayList<>();
            for (final StreamInfo streamInfo : streamInfoList) {
                if (streamInfo.video != null) {
                    videoList.add(streamInfo);
                } else {
                    audioList.add(streamInfo);
                }
            }
            if (!CommonUtils.isEmpty(videoList) && !CommonUtils.isEmpty(audioList)) {
                return new CopyOnWriteArrayList<StreamInfo>(videoList);
            }

        }
        // Reached when the input is empty or holds only one kind of entry; the result is a
        // separate copy of the input.
        return new CopyOnWriteArrayList(streamInfoList);
    }

    /**
     * 解析主播端直播信息，失败返回null
     */
    public static FastAnchorInfo generateAnchorLiveInfoByJson(final byte[] liveInfoByte, final long mainAnchorUid) {
        FastAnchorInfo anchorLiveInfo = null;
        try {
            // Any Throwable, including a failed service lookup, is logged, and the method then
            // returns null.
            anchorLiveInfo = ServiceLocator.INSTANCE.getService(IAudienceJsonApi.class).makeLiveInfo(liveInfoByte, mainAnchorUid);
        } catch (Throwable throwable) {
            LogFacade.error(TAG, "generateAnchorLiveInfoByJson failed:" + throwable);
        }
        return anchorLiveInfo;
    }

    /**
     * 解析主播端简要直播信息，失败返回空集合
     */
    public static Set<LiveInfo> generateSimpleAnchorLiveInfoByJson(final String liveInfoJson, final long mainAnchorUid) {
        // Starts as an empty set, so a thrown error yields an empty set rather than null.
        Set<LiveInfo> anchorLiveInfo = new HashSet<>();
        try {
            anchorLiveInfo = ServiceLocator.INSTANCE.getService(IAudienceJsonApi.class).makeSimpleAnchorLiveInfo(liveInfoJson, mainAnchorUid);
        } catch (Throwable throwable) {
            LogFacade.error(TAG, "generateSimpleAnchorLiveInfoByJson failed:" + throwable);
        }
        return anchorLiveInfo;
    }

    public static Set<LiveInfo> generateViewerLiveInfoByJson(final String liveInfoJson, final boolean isUdp, final int areaInfo) {
        // Defaults recvType to -1 and encryData to null.
        return generateViewerLiveInfoByJson(liveInfoJson, isUdp, areaInfo, -1, null);
    }

    /**
     * 解析观众端直播信息，失败返回null
     */
    public static Set<LiveInfo> generateViewerLiveInfoByJson(final String liveInfoJson, final boolean isUdp, final int areaInfo, final int recvType, final Object encryData) {
        // Unlike the simple anchor variant, a failure here yields null, so callers must check for
        // it.
        Set<LiveInfo> viewerLiveInfo = null;
        try {
            viewerLiveInfo = ServiceLocator.INSTANCE.getService(IAudienceJsonApi.class).makeLiveInfo(liveInfoJson, isUdp, areaInfo, recvType, encryData);
        } catch (Throwable throwable) {
            LogFacade.error(TAG, "generateViewerLiveInfoByJson failed:" + throwable);
        }
        return viewerLiveInfo;
    }

    /**
     * 拼装码率和流的对应关系日志信息
     */
    public static String makeStreamsByQualityLog(final Map<VideoGearInfo, StreamInfo> streamsByQuality) {
        if (streamsByQuality == null || streamsByQuality.isEmpty()) {
            // Returns null rather than an empty string when there is nothing to log.
            return null;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("streamsByQuality:[");
        for (final Map.Entry<VideoGearInfo, StreamInfo> entry : streamsByQuality.entrySet()) {
            stringBuilder.append("{");
            stringBuilder.append("gear:");
            stringBuilder.append(entry.getKey().gear);
            // Logs only whether a URL is present, never the URL itself. Each entry ends with a
            // comma, so one entry with gear 2, no 1, a URL and stage s gives
            // streamsByQuality:[{gear:2,no:1,hasUrl:true,stage:s},].
            if (entry.getValue().lineHasUrl != null) {
                stringBuilder.append(",no:");
                stringBuilder.append(entry.getValue().lineHasUrl.no);
                final String hasUrl = TextUtils.isEmpty(entry.getValue().lineHasUrl.url) ? "false" : "true";
                stringBuilder.append(",hasUrl:");
                stringBuilder.append(hasUrl);
                stringBuilder.append(",stage:");
                stringBuilder.append(entry.getValue().lineHasUrl.stage);
            }
            if (entry.getValue().video != null) {
                stringBuilder.append(",encode:");
                stringBuilder.append(entry.getValue().video.encode);
                stringBuilder.append(",streamKey:");
                stringBuilder.append(entry.getValue().video.streamKey);
                stringBuilder.append(",videoGearInfo:");
                stringBuilder.append(entry.getValue().video.videoGearInfo);
            }
            stringBuilder.append("},");
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && LiveInfo.class == obj.getClass()) {
            final LiveInfo other = (LiveInfo) obj;
            // Identity uses uid, isMix, source and isMS only, matching hashCode. micNo,
            // forceSwitch and the stream list are ignored.
            return this.uid == other.uid
                    && this.isMix == other.isMix
                    && this.source == other.source
                    && this.isMS == other.isMS;
        }
        return false;
    }


    /**
     * 根据PK encode编码偏好获取最终选择的流信息
     *
     * @param isH265Preferred PK编码偏好
     * @return streamList 当前获取到的一组流信息
     */
    public List<StreamInfo> filteredStreams(final boolean isH265Preferred) {
        //使用EncodePreferenceFilter进行过滤
        final StreamFilters.EncodePreferenceFilter inputFilter = new StreamFilters.EncodePreferenceFilter(isH265Preferred, true);
        // Uses the same filter as streamsForCurrentProperties, but returns the filtered list
        // without keying it by gear.
        return inputFilter.filterByPreference(streamInfoList);
    }

    public Set<AudioInfo> getAudioSet() {
        // Deduplicated through AudioInfo.equals, so streams whose audio shares appId and
        // streamName contribute one entry.
        Set<AudioInfo> audioSet = new HashSet<AudioInfo>();
        if (!CommonUtils.isEmpty(streamInfoList)) {
            for (final StreamInfo streamInfo : streamInfoList) {
                if (streamInfo.audio != null) {
                    audioSet.add(streamInfo.audio);
                }
            }
        }
        return audioSet;
    }

    public BuzInfo getBuzInfo() {
        // Reads only the first stream's video. With no streams, or an audio-only first entry, a
        // fresh placeholder BuzInfo(-1, -1) with an empty extension map is returned.
        if (!CommonUtils.isEmpty(streamInfoList) && CommonUtils.firstOrNull(streamInfoList).video != null) {
            return CommonUtils.firstOrNull(streamInfoList).video.buzInfo;
        }
        return new BuzInfo(-1, -1);
    }


    public int getForceSwitch() {
        return forceSwitch;
    }

    public Map<Integer, Long> getMic2Uid() {
        final Map<Integer, Long> micUidMap;

        if (!hasVideo()) {
            // Returns the shared immutable empty map when the first stream has no video, so
            // callers must not add to the result.
            return Collections.EMPTY_MAP;
        }

        micUidMap = new HashMap<>();
        if (isMix) {
            // Mixed stream: one entry per layout param of the first stream's video, keyed by mic.
            // A later param with the same mic replaces the earlier uid, and a missing layout or
            // params list gives an empty map.
            final MixVideoLayout mixLayout = CommonUtils.firstOrNull(streamInfoList).video.mixLayout;
            if (mixLayout != null) {
                final List<MixVideoLayout.Params> params = mixLayout.params;
                if (params != null) {
                    for (final MixVideoLayout.Params param : params) {
                        micUidMap.put(param.mic, param.uid);
                    }
                }
            }
        } else {
            // Single stream: only the anchor's own slot is returned. For example, micNo 2 and uid
            // 100 give {2=100}.
            micUidMap.put(micNo, uid);
        }
        return micUidMap;
    }

    /**
     * @param isH265Preferred PK编码偏好
     */
    public List<VideoGearInfo> getVideoQuality(final boolean isH265Preferred) {
        // The gear list is the key set of the filtered gear-to-stream map, ordered by
        // sortQualities.
        final Map<VideoGearInfo, StreamInfo> streamMap = streamsForCurrentProperties(isH265Preferred);

        return sortQualities(streamMap.keySet());
    }

    public Set<VideoInfo> getVideoSet() {
        final Set<VideoInfo> videoSet = new HashSet<>();

        if (!CommonUtils.isEmpty(streamInfoList)) {
            for (final StreamInfo streamInfo : streamInfoList) {
                if (streamInfo.video != null) {
                    videoSet.add(streamInfo.video);
                }
            }
        }

        return videoSet;
    }

    public boolean hasAudio() {
        if (CommonUtils.isEmpty(streamInfoList)) {
            return false;
        }

        // Only the first entry decides, even if later entries carry audio.
        final StreamInfo streamInfo = CommonUtils.firstOrNull(streamInfoList);
        return streamInfo != null && streamInfo.audio != null;
    }

    public boolean hasVideo() {
        if (CommonUtils.isEmpty(streamInfoList)) {
            return false;
        }

        // As in hasAudio, only the first entry is checked.
        final StreamInfo streamInfo = CommonUtils.firstOrNull(streamInfoList);
        return streamInfo != null && streamInfo.video != null;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into 32 bits by XOR of its two halves, then mixes in the other
        // equals fields with factor 31. isMS is part of the hash, so recomputing it with
        // updateIsMs changes the hash of an instance already stored in a hash set.
        int result = (int) (this.uid ^ (this.uid >>> 32));
        result = result * 31 + (this.isMix ? 1 : 0);
        result = result * 31 + this.source;
        result = result * 31 + (this.isMS ? 1 : 0);
        return result;
    }

    /**
     * 是否为多源流
     */
    public boolean isMultiSource() {
        // Video takes precedence over audio. The first video in the set's iteration order decides;
        // only when there is no video is the first audio checked, and with neither the result is
        // false.
        final VideoInfo videoInfo = CommonUtils.firstElement(getVideoSet());
        if (videoInfo != null) {
            return videoInfo.isMultSource;
        } else {
            final AudioInfo audioInfo = CommonUtils.firstElement(getAudioSet());
            return audioInfo != null ? audioInfo.isMultSource : false;
        }
    }


    /**
     * 强制切流,会更新所有流的值
     */
    public void setForceSwitch(final int forceSwitch) {

        LogFacade.infof(TAG, "setForceSwitch:%d", forceSwitch);

        // Pushes the value down to each non-null stream, so stream-level reads agree with the
        // channel.
        this.forceSwitch = forceSwitch;
        if (streamInfoList != null) {
            for (final StreamInfo streamInfo : streamInfoList) {
                if (streamInfo != null) {
                    streamInfo.forceSwitch = forceSwitch;
                }
            }
        }
    }

    public List<VideoGearInfo> sortQualities(final Set<VideoGearInfo> quality) {
        // Works on a copy, leaving the caller's set untouched.
        final List<VideoGearInfo> videoQualitys = new ArrayList<>();
        videoQualitys.addAll(quality);

        //按照码率档位从低到高排序
        Collections.sort(videoQualitys, new Comparator<VideoGearInfo>() {
            @Override
            public int compare(final VideoGearInfo o1, final VideoGearInfo o2) {
                // Sorts ascending by seq, so seq values 3, 1, 2 become 1, 2, 3. Collections.sort
                // is stable, so equal seq values keep the set's iteration order.
                return o1.seq < o2.seq ? -1 : (o1.seq == o2.seq ? 0 : 1);
            }
        });

        return videoQualitys;
    }

    /**
     * 根据PK编码偏好过滤得到最终码率和流的对应关系
     * @param isH265Preferred PK编码偏好
     */
    public Map<VideoGearInfo, StreamInfo> streamsForCurrentProperties(final boolean isH265Preferred) {
        LogFacade.info(TAG, "streamsForCurrentProperties() called");
        //使用EncodePreferenceFilter进行过滤
        final StreamFilters.EncodePreferenceFilter inputFilter = new StreamFilters.EncodePreferenceFilter(isH265Preferred, true);
        final List<StreamInfo> streamInfos = inputFilter.filterByPreference(streamInfoList);

        final Map<VideoGearInfo, StreamInfo> streams = new HashMap<>();
        for (final StreamInfo streamInfo : streamInfos) {
            // Streams without video or without a gear cannot be keyed and are skipped.
            if (streamInfo.video == null || streamInfo.video.videoGearInfo == null) {
                continue;
            }
            // A later stream with an equal VideoGearInfo key replaces an earlier one, so each gear
            // maps to at most one stream.
            streams.put(streamInfo.video.videoGearInfo, streamInfo);
        }
        LogFacade.info(TAG, "streamsForCurrentProperties() End " + makeStreamsByQualityLog(streams));
        return streams;
    }

    @Override
    public String toString() {
        // Short form for logs; toStringAll gives the full dump.
        return "LiveInfo: hashcode=" + hashCode() +
                ", gen millis=" + genMillis +
                ", uid=" + uid +
                ", isMix=" + isMix +
                ", forceSwitch=" + forceSwitch;
    }

    public String toStringAll() {
        // TestUtil chooses the output form. NO_PRINT gives an empty string, and BIG_STRING_BUILDER
        // writes into one preallocated buffer through StreamInfo.print. Any other type falls back
        // to concatenation using the list's toString.
        switch (TestUtil.INSTANCE.getPrintType()) {
            case NO_PRINT:
                return "";
            case BIG_STRING_BUILDER:
                final StringBuilder out = new StringBuilder(TestUtil.INSTANCE.getPrintBufferSize());

                out.append("hashcode=");
                out.append(hashCode());
                out.append(", LiveInfo{");
                out.append("uid=");
                out.append(uid);
                out.append(", isMix=");
                out.append(isMix);
                out.append(", micNo=");
                out.append(micNo);
                out.append(", source=");
                out.append(source);
                out.append(", isMs=");
                out.append(isMS);
                out.append(", streamInfoList=");
                out.append("[");
                if (!CommonUtils.isEmpty(streamInfoList)) {
                    for (final StreamInfo streamInfo : streamInfoList) {
                        if (streamInfo != null) {
                            streamInfo.print(out);
                        } else {
                            // Null entries are marked rather than skipped. Every entry, including
                            // the last, is followed by a comma and a space.
                            out.append("null info");
                        }
                        out.append(", ");
                    }
                }
                out.append("]");
                out.append("}");

                return out.toString();
            default:
                return "LiveInfo{" +
                        "hashcode=" + hashCode() +
                        ", uid=" + uid +
                        ", isMix=" + isMix +
                        ", micNo=" + micNo +
                        ", source=" + source +
                        ", isMs=" + isMS +
                        ", streamInfoList=" + streamInfoList +
                        '}';
        }
    }

    public void updateIsMs() {
        // Call after changing streamInfoList, because isMS is otherwise fixed at construction.
        isMS = isMultiSource();
    }
}
