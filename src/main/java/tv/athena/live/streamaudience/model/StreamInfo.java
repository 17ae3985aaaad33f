/*
 * Describes one playable stream as an optional video part and an optional audio part, plus a type,
 * a bid string and mutable flags. Its accessors tolerate a missing video or audio part and fall
 * back to null or 0. Equality and hashing look only at the two parts, so two streams that differ
 * only in type, bidStr or flags compare equal. clone builds a new instance from copies of the
 * parts and carries the flags across, and print renders the same fields as toString into a
 * caller-supplied builder.
 */
package tv.athena.live.streamaudience.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import app.log4.LogFacade;
import app.util3.CommonUtils;

@Keep
public final class StreamInfo implements Serializable, Cloneable {
    public static final String TAG = "StreamInfo";

    public final int type;
    public final String bidStr;

    /**
     * Values for type; filterV12 relies on MixStream being the largest so mix streams are never
     * displaced by origin or trans streams.
     */
    public static final int OriginStream = 0;
    public static final int TransStream = 1;
    public static final int MixStream = 2;

    public final VideoInfo video;
    public final AudioInfo audio;
    /**
     * Not final, unlike the parts; clone copies it with Line.copy rather than sharing it.
     */
    public StreamLineInfo.Line lineHasUrl;
    public boolean isHighestGear = false;
    public int forceSwitch;
    public boolean isFromFastJson = false;

    public StreamInfo(VideoInfo video, AudioInfo audio, int type, String bidStr) {
        this.video = video;
        this.audio = audio;
        this.type = type;
        this.bidStr = bidStr;
    }

    /**
     * Scans the mix layout for the first entry with mic 0 and returns its uid. Otherwise it uses
     * the audio anchorUid, or 0 when there is no audio. For example, params [(mic 1, uid 7), (mic
     * 0, uid 9)] yield 9.
     */
    public long getAnchorUid() {
        if (null != this.video && null != this.video.mixLayout ) {
            List<MixVideoLayout.Params> p = video.mixLayout.params;
            if (!CommonUtils.isEmpty(p)) {
                for(MixVideoLayout.Params param: p) {
                    if (param.mic == 0) {
                        return param.uid;
                    }
                }
            }
        }
        return null != audio ? audio.anchorUid : 0;
    }

    public String getAudioStreamUid() {
        return getAudioThunderInfo() != null ? getAudioThunderInfo().thunderUid : null;
    }

    public ThunderInfo getAudioThunderInfo() {
        return audio != null ? audio.thunderInfo : null;
    }

    public MixVideoLayout getMixVideoLayout() {
        return video == null ? null : video.mixLayout;
    }

    /**
     * Prefers the video's ThunderInfo. A mismatch with audio is only logged and the video value is
     * still returned; when both are absent it logs an error and returns null.
     */
    public ThunderInfo getThunderInfo() {
        final ThunderInfo videoInfo = video != null ? video.thunderInfo : null;
        final ThunderInfo audioInfo = audio != null ? audio.thunderInfo : null;

        if (videoInfo != null && audioInfo != null) {
            if (!videoInfo.equals(audioInfo))
                LogFacade.errorf(TAG, "getThunderInfo: invalid info why, v:%s, a:%s", videoInfo, audioInfo);
            return videoInfo;
        } else if (videoInfo == null && audioInfo == null) {
            LogFacade.error(TAG, "getThunderInfo: no video and no audio why");
            return null;
        } else if (videoInfo == null) {
            return audioInfo;
        } else {
            return videoInfo;
        }
    }

    public String getVideoStreamName() {
        return null != video ? video.streamName : null;
    }

    public String getVideoStreamUid() {
        return getVideoThunderInfo() != null ? getVideoThunderInfo().thunderUid : null;
    }

    public ThunderInfo getVideoThunderInfo() {
        return video != null ? video.thunderInfo : null;
    }

    /**
     * A null argument counts as a change. Video and audio stages are compared null-aware: two null
     * stages count as unchanged, null versus "a" counts as changed, and "a" versus "a" counts as
     * unchanged. The result is true if either side changed.
     */
    public boolean hasStageChange(StreamInfo newStream) {
        if (null == newStream) return true;
        String s1 = null; //video : this
        String s2 = null; //video: newStream
        String s3 = null; //audio : this
        String s4 = null; //audio : newStream

        if (null != newStream.video) s2 = newStream.video.stage;
        if (null != newStream.audio) s4 = newStream.audio.stage;

        if (null != video) s1 = video.stage;
        if (null != audio) s3 = audio.stage;

        boolean video_stage_changed = false;
        boolean audio_stage_changed = false;
        if (s1 == null && s2 != null
                || s1 != null && s2 == null) {
            video_stage_changed = true;
        } else if (s1 != null && !s1.equals(s2)) {
            video_stage_changed = true;
        }

        if (s3 == null && s4 != null
                || s3 != null && s4 == null) {
            audio_stage_changed = true;
        } else if (s3 != null && !s3.equals(s4)) {
            audio_stage_changed = true;
        }

        return video_stage_changed || audio_stage_changed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StreamInfo that = (StreamInfo) o;

        // Compares the video and audio parts only; type, bidStr, lineHasUrl and the flags are
        // ignored.
        if (video != null ? !video.equals(that.video) : that.video != null) return false;
        return audio != null ? audio.equals(that.audio) : that.audio == null;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, so equal streams hash alike; with both parts
        // null the hash is 0.
        int result = video != null ? video.hashCode() : 0;
        result = 31 * result + (audio != null ? audio.hashCode() : 0);
        return result;
    }

    /**
     * Appends to the given builder instead of returning a string, using each part's own print
     * method and writing "nil" for any absent part.
     */
    public void print(final StringBuilder sb) {
        sb.append("StreamInfo{video=");
        if (video != null) {
            video.print(sb);
        } else {
            sb.append("nil");
        }
        sb.append(", audio=");
        if (audio != null) {
            audio.print(sb);
        } else {
            sb.append("nil");
        }
        sb.append(", type=").append(type);
        sb.append(", forceSwitch=").append(forceSwitch);
        sb.append(", isFromFastJson=").append(isFromFastJson);
        sb.append(", isHighestGear=").append(isHighestGear);
        sb.append(", lineHasUrl=");
        if (lineHasUrl != null) {
            lineHasUrl.print(sb);
        } else {
            sb.append("nil");
        }
        sb.append(", bidStr=");
        if (bidStr != null) {
            sb.append(bidStr);
        } else {
            sb.append("nil");
        }
        sb.append("}");
    }

    @Override
    public String toString() {
        return "StreamInfo{" +
                "video=" + video +
                ", audio=" + audio +
                ", type=" + type +
                ", isHighestGear=" + isHighestGear +
                ", isFromFastJson=" + isFromFastJson +
                ", lineHasUrl=" + lineHasUrl +
                ", forceSwitch=" + forceSwitch +
                ", bidStr=" + bidStr +
                '}';
    }

    @Override
    public StreamInfo clone() throws CloneNotSupportedException {
        VideoInfo v = video != null ? video.clone() : null;
        AudioInfo a = audio != null ? audio.clone() : null;
        StreamLineInfo.Line line = lineHasUrl != null ? lineHasUrl.copy() : null;
        final StreamInfo streamInfo = new StreamInfo(v, a, type, bidStr);
        streamInfo.lineHasUrl = line;
        streamInfo.isFromFastJson = this.isFromFastJson;
        streamInfo.isHighestGear = this.isHighestGear;
        streamInfo.forceSwitch = this.forceSwitch;
        return streamInfo;
    }



}
