/*
 * Value object describing one audio stream: its appId, streamName and streamKey, its source and
 * CDN flags, mix data, the anchor uid, and attached ThunderInfo and StreamLineInfo. Every field
 * except ver is final. Equality and hashing use only appId and streamName. Two instances that
 * differ in every other field still match in sets and maps, such as the set built by
 * LiveInfo.getAudioSet. clone copies every field but shares the ThunderInfo and StreamLineInfo
 * references with the source.
 */
package tv.athena.live.streamaudience.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 描述：音频信息
 *
 */
@Keep
public class AudioInfo implements Serializable, Cloneable {

    public final String appId;
    public final String streamName;
    public final String streamKey;
    public final int source;
    public final boolean isMultSource;
    public final int supportCDN;
    public final int pair;
    public final int codeRate;
    public final ThunderInfo thunderInfo;
    /**
     * The only non-final field, so it can change after construction; it plays no part in equals or
     * hashCode.
     */
    public long ver;
    public final boolean isMix;
    public final String stage;
    public final String mixToken;
    public final long anchorUid;
    public final StreamLineInfo streamLineInfo;

    public AudioInfo(final String appId, final String streamName, final String streamKey,
                     final int source, final boolean isMultSource, final int supportCDN,
                     final long ver, final int pair, final boolean isMix, final String stage,
                     final String mixToken, final int codeRate, final ThunderInfo thunderInfo,
                     final long anchorUid, final StreamLineInfo streamLineInfo) {
        // The parameter order differs from the field order: ver comes before pair, and codeRate
        // comes after mixToken. Positional calls such as clone must follow the signature, not the
        // field list.
        this.appId = appId;
        this.streamName = streamName;
        this.streamKey = streamKey;
        this.source = source;
        this.pair = pair;
        this.isMix = isMix;
        this.stage = stage;
        this.mixToken = mixToken;
        this.supportCDN = supportCDN;
        this.ver = ver;
        this.codeRate = codeRate;
        this.isMultSource = isMultSource;
        this.thunderInfo = thunderInfo;
        this.anchorUid = anchorUid;
        this.streamLineInfo = streamLineInfo;
    }

    @Override
    public String toString() {
        return "AudioInfo{" +
                "appId='" + appId + '\'' +
                ", streamName='" + streamName + '\'' +
                ", isMix=" + isMix +
                ", supportCDN=" + supportCDN +
                ", source=" + source +
                ", isMultSource=" + isMultSource +
                ", streamKey='" + streamKey + '\'' +
                ", thunderInfo=" + thunderInfo +
                ", ver=" + ver +
                ", stage='" + stage + '\'' +
                ", mixToken=" + mixToken +
                ", anchorUid=" + anchorUid +
                ", streamLineInfo=" + streamLineInfo +
                '}';

    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        // The exact class must match, not instanceof, so a subclass instance never equals an
        // AudioInfo. appId and streamName are then compared null-safely.
        if (obj != null && AudioInfo.class == obj.getClass()) {
            final AudioInfo params = (AudioInfo) obj;
            return (this.appId == null ? params.appId == null : this.appId.equals(params.appId))
                    && (this.streamName == null ? params.streamName == null : this.streamName.equals(params.streamName));
        }

        return false;
    }

    @Override
    public int hashCode() {
        final int appIdHash = this.appId == null ? 0 : this.appId.hashCode();
        final int streamNameHash = this.streamName == null ? 0 : this.streamName.hashCode();
        // Consistent with equals, with nulls hashing to 0. For example, an appId hash of 1 and a
        // streamName hash of 2 give 1*31+2 = 33.
        return appIdHash * 31 + streamNameHash;
    }

    @Override
    public AudioInfo clone() {
        // Shallow copy: the nested thunderInfo and streamLineInfo objects are the same instances
        // as in the original.
        return new AudioInfo(this.appId, this.streamName, this.streamKey,
                this.source, this.isMultSource, this.supportCDN,
                this.ver, this.pair, this.isMix, this.stage,
                this.mixToken, this.codeRate, this.thunderInfo,
                this.anchorUid, this.streamLineInfo);
    }

    /**
     * 打印对象里包含的引用对象信息
     */
    public void print(final StringBuilder out) {
        // Appends to the caller's buffer instead of building a String. StreamLineInfo writes
        // itself through its own print method, and a null one is written as the text null.
        out.append("AudioInfo{");
        out.append("appId=");
        out.append(appId);
        out.append(", streamName='");
        out.append(streamName);
        out.append(", isMix=");
        out.append(isMix);
        out.append(", supportCDN=");
        out.append(supportCDN);
        out.append(", source=");
        out.append(source);
        out.append(", isMultSource=");
        out.append(isMultSource);
        out.append(", streamKey=");
        out.append(streamKey);
        out.append(", thunderInfo=");
        // thunderInfo goes through StringBuilder.append(Object), so its toString is used, unlike
        // streamLineInfo below.
        out.append(thunderInfo);
        out.append(", ver='");
        out.append(ver);
        out.append(", stage=");
        out.append(stage);
        out.append(", mixtoken=");
        out.append(mixToken);
        out.append(", anchorUid=");
        out.append(anchorUid);
        out.append(", streamLineInfo=");
        if (streamLineInfo != null) {
            streamLineInfo.print(out);
        } else {
            out.append("null");
        }
        out.append('}');
    }
}
