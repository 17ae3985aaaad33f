/*
 * Immutable pair of a uid string and a room string, compared and hashed on both values with
 * null-aware checks, so it can serve as a map key or set element.
 */
package tv.athena.live.streamaudience.model;

import androidx.annotation.Keep;

/**
 * uid room 组合
 */
@Keep
public class ThunderInfo {

    public final String thunderUid;
    public final String thunderRoom;

    public ThunderInfo(String uid, String room) {
        this.thunderUid = uid;
        this.thunderRoom = room;
    }

    /**
     * Two instances are equal when both uid and room match, where null equals only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ThunderInfo that = (ThunderInfo) o;

        if (thunderUid != null ? !thunderUid.equals(that.thunderUid) : that.thunderUid != null)
            return false;
        return thunderRoom != null ? thunderRoom.equals(that.thunderRoom) : that.thunderRoom == null;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal pairs always hash alike.
        int result = thunderUid != null ? thunderUid.hashCode() : 0;
        result = 31 * result + (thunderRoom != null ? thunderRoom.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ThunderInfo{" +
                "uid=" + thunderUid +
                ", thunderRoom='" + thunderRoom + '\'' +
                '}';
    }
}
