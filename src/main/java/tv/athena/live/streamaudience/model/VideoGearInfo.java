/*
 * Immutable description of a video gear: its gear value, name, seq and code rate. It can be
 * serialized and cloned.
 */
package tv.athena.live.streamaudience.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class VideoGearInfo implements Serializable, Cloneable {

    public final int gear;
    public final String name;
    public final int seq;
    public final int codeRate;

    public VideoGearInfo(int gear, String name, int seq, int codeRate) {
        this.gear = gear;
        this.name = name;
        this.seq = seq;
        this.codeRate = codeRate;
    }

    /**
     * Equality uses gear alone, so two infos with the same gear but a different name, seq or
     * codeRate are equal and count as one in sets and maps.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoGearInfo that = (VideoGearInfo) o;

        return gear == that.gear;
    }

    /**
     * The hash is the gear value itself, matching equals.
     */
    @Override
    public int hashCode() {
        return gear;
    }

    /**
     * codeRate is not written into the text.
     */
    @Override
    public String toString() {
        return "VideoGearInfo{" +
                "gear=" + gear +
                ", name='" + name + '\'' +
                ", seq=" + seq +
                '}';
    }
}
