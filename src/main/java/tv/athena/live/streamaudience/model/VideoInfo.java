/*
 * Value object describing one video stream: its app and stream identity, encoding parameters, CDN
 * support, mix layout, gear and line details and a set of tags. Every field is final except
 * clientType. Equality and hashing rest on appId and streamName alone, so two instances for the
 * same stream compare equal even when their encoding details differ. print writes a log form into
 * a caller's StringBuilder, toString builds a standalone string, and clone goes back through the
 * constructor with a copied tag set.
 */
package tv.athena.live.streamaudience.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import app.util3.CommonUtils;

@Keep
public final class VideoInfo implements Serializable, Cloneable {

    public final String appId;
    public final String streamName;

    public final int codeRate;
    public final int encode;
    public final int fps;
    public final int width;
    public final int height;
    public final int supportCDN;

    public final String streamKey;

    public final BuzInfo buzInfo;
    public final MixVideoLayout mixLayout;

    public final VideoOrigInfo videoOrigInfo;
    public final boolean isMix;
    public final int source;
    public final long version;
    public final boolean isMultSource;
    public final String mixToken;

    public final int pair;
    /**
     * clientType is the one non-final field, so it can change after construction, and clone copies
     * whatever value it holds at that moment.
     */
    public int clientType;
    public final String stage;
    public final VideoGearInfo videoGearInfo;

    /**
     * The constructor stores the caller's set reference without copying it, so it may be null;
     * clone always gives the copy its own HashSet.
     */
    public final Set<String> tags;

    public final ThunderInfo thunderInfo;
    public final StreamLineInfo streamLineInfo;

    public VideoInfo(String appId, String streamName, String streamKey, long version, int source, boolean isMultSource, int clientType, int width, int height,
                     int supportCDN, int codeRate, int encode, int fps,
                     int pair, BuzInfo buzInfo, MixVideoLayout mixLayout, VideoOrigInfo videoOrigInfo, boolean isMix, String stage, String mixToken,
                     VideoGearInfo videoGearInfo, Set<String> tags, ThunderInfo thunderInfo, StreamLineInfo streamLineInfo) {
        this.appId = appId;
        this.streamName = streamName;
        this.streamKey = streamKey;
        this.source = source;
        this.clientType = clientType;
        this.version = version;
        this.codeRate = codeRate;
        this.encode = encode;
        this.fps = fps;
        this.width = width;
        this.height = height;
        this.supportCDN = supportCDN;
        this.pair = pair;
        this.buzInfo = buzInfo;
        this.mixLayout = mixLayout;
        this.videoOrigInfo = videoOrigInfo;
        this.isMix = isMix;
        this.stage = stage;
        this.mixToken = mixToken;
        this.videoGearInfo = videoGearInfo;
        this.tags = tags;
        this.isMultSource = isMultSource;
        this.thunderInfo = thunderInfo;
        this.streamLineInfo = streamLineInfo;
    }

    /**
     * Only appId and streamName are compared, each null-safe: two nulls match, a null and a
     * non-null do not, and all other fields are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        VideoInfo videoInfo = (VideoInfo) o;

        if (appId != null ? !appId.equals(videoInfo.appId) : videoInfo.appId != null) {
            return false;
        }
        return streamName != null ? streamName.equals(videoInfo.streamName) : videoInfo.streamName == null;

    }

    /**
     * Hashes the same two fields as equals, with null counting as 0, so equal objects hash alike:
     * appId "a" (hash 97) and streamName null give 31 * 97 + 0 = 3007.
     */
    @Override
    public int hashCode() {
        int result = appId != null ? appId.hashCode() : 0;
        result = 31 * result + (streamName != null ? streamName.hashCode() : 0);
        return result;
    }

    /**
     * Appends to the caller's builder rather than returning a string; streamLineInfo is written
     * through its own print, or as the text null when absent, and videoOrigInfo, pair and tags are
     * not written.
     */
    public void print(StringBuilder stringBuilder) {
        stringBuilder.append("VideoInfo{");
        stringBuilder.append("appId=").append(appId);
        stringBuilder.append(", streamName='").append(streamName);
        stringBuilder.append(", codeRate=").append(codeRate);
        stringBuilder.append(", encode=").append(encode);
        stringBuilder.append(", fps=").append(fps);
        stringBuilder.append(", width=").append(width);
        stringBuilder.append(", height=").append(height);
        stringBuilder.append(", supportCDN=").append(supportCDN);
        stringBuilder.append(", streamKey='").append(streamKey);
        stringBuilder.append(", buzInfo=").append(buzInfo);
        stringBuilder.append(", mixLayout=").append(mixLayout);
        stringBuilder.append(", isMix=").append(isMix);
        stringBuilder.append(", mixtoken=").append(mixToken);
        stringBuilder.append(", source=").append(source);
        stringBuilder.append(", version=").append(version);
        stringBuilder.append(", isMultSource=").append(isMultSource);
        stringBuilder.append(", clientType=").append(clientType);
        stringBuilder.append(", stage='").append(stage);
        stringBuilder.append(", videoGearInfo=").append(videoGearInfo);
        stringBuilder.append(", thunderInfo=").append(thunderInfo);
        stringBuilder.append(", streamLineInfo=");
        if (streamLineInfo != null) {
            streamLineInfo.print(stringBuilder);
        } else {
            stringBuilder.append("null");
        }

        stringBuilder.append('}');
    }

    /**
     * Unlike print, this includes videoOrigInfo and uses the string form of streamLineInfo; pair
     * and tags are left out here as well.
     */
    @Override
    public String toString() {
        return "VideoInfo{" +
                "appId='" + appId + '\'' +
                ", streamName='" + streamName + '\'' +
                ", codeRate=" + codeRate +
                ", encode=" + encode +
                ", fps=" + fps +
                ", width=" + width +
                ", height=" + height +
                ", supportCDN=" + supportCDN +
                ", streamKey='" + streamKey + '\'' +
                ", buzInfo=" + buzInfo +
                ", mixLayout=" + mixLayout +
                ", videoOrigInfo=" + videoOrigInfo +
                ", isMix=" + isMix +
                ", source=" + source +
                ", version=" + version +
                ", isMultSource=" + isMultSource +
                ", clientType=" + clientType +
                ", stage='" + stage + '\'' +
                ", mixToken=" + mixToken +
                ", videoGearInfo=" + videoGearInfo +
                ", streamLineInfo=" + streamLineInfo +
                ", thunderInfo=" + thunderInfo +
                '}';
    }

    /**
     * Builds a new instance through the constructor rather than Object.clone: buzInfo and
     * mixLayout go through their own clone, so both must be non-null, while videoOrigInfo,
     * videoGearInfo, thunderInfo and streamLineInfo are shared with the original.
     */
    @Override
    public VideoInfo clone() throws CloneNotSupportedException {
        // The fresh set is filled only when CommonUtils.isEmpty reports tags non-empty, so the
        // copy's tags is never null and adding to it leaves the original's set untouched.
        Set<String> cloneTags = new HashSet<>();
        if (!CommonUtils.isEmpty(tags)) {
            cloneTags.addAll(tags);
        }
        return new VideoInfo(appId, streamName, streamKey, version, source, isMultSource, clientType, width, height, supportCDN, codeRate, encode, fps,
                pair, buzInfo.clone(), mixLayout.clone(), videoOrigInfo, isMix,
                stage, mixToken, videoGearInfo, cloneTags, thunderInfo, streamLineInfo);
    }
}
