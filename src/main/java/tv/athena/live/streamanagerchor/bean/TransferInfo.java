/*
 * Identifies a transfer target by uid and by the top and sub channel ids taken from a
 * ChannelInfo2, along with a mic number and a media filter. Equality uses only the uid and both
 * channel ids, so micNo and filterType never affect it when instances serve as keys in hash-based
 * collections.
 */
package tv.athena.live.streamanagerchor.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

import app.config2.ChannelInfo2;

/**
 * Transfer 信息相关封装
 */
@Keep
public class TransferInfo implements Serializable {
    public final long uid;

    public final String toCidStr;

    public final String toSidStr;

    public final int micNo;

    public FilterType filterType;

    /**
     * Delegates to the full constructor with FilterType.Nil as the filter.
     */
    public TransferInfo(Long uid,
                        ChannelInfo2 channelInfo2,
                        int micNo) {
        this(uid, channelInfo2, micNo, FilterType.Nil);
    }

    public TransferInfo(Long uid,
                        ChannelInfo2 channelInfo2,
                        int micNo,
                        FilterType filterType) {
        // uid must be non-null because the Long is unboxed into the primitive field, and
        // channelInfo2 must be non-null because its ids are read here.
        this.uid = uid;
        this.toCidStr = channelInfo2.topSid;
        this.toSidStr = channelInfo2.subSid;
        this.micNo = micNo;
        this.filterType = filterType;
    }


    @Override
    public String toString() {
        return "TransferInfo{" +
                ", cid=" + toCidStr +
                ", sid=" + toSidStr +
                ", micNo=" + micNo +
                ", filterType=" + filterType +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TransferInfo.class != o.getClass()) return false;

        TransferInfo transKey = (TransferInfo) o;

        if (uid != transKey.uid) return false;
        if (!toCidStr.equals(transKey.toCidStr)) return false;
        return toSidStr == null ? transKey.toSidStr == null : toSidStr.equals(transKey.toSidStr);
    }

    @Override
    public int hashCode() {
        int result;
        // uid is left out of the hash, which is still consistent, since equal objects must also
        // have matching channel ids and so produce the same sum.
        result = toCidStr.hashCode();
        result += toSidStr == null ? 0 : toSidStr.hashCode();
        return result;
    }


    @Keep
    public enum FilterType {
        // 无过滤
        Nil,
        // 发音频
        Video,
        // 发视频
        Audio
    }
}
