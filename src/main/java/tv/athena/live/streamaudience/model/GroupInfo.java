/*
 * Room descriptor holding an appId, a name, a type and ThunderInfo. Identity is appId plus name:
 * equals and hashCode ignore type and thunderInfo. Two groups with the same appId and name but
 * different types therefore count as one in hash collections.
 */
package tv.athena.live.streamaudience.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 描述： 房间信息
 *
 */
@Keep
public class GroupInfo implements Serializable, Cloneable {
    public final String appId;
    public final String name;
    public final int type;
    public final ThunderInfo thunderInfo;

    public GroupInfo(final String appId,
                     final String name,
                     final int type,
                     final ThunderInfo thunderInfo) {
        this.appId = appId;
        this.name = name;
        this.type = type;
        this.thunderInfo = thunderInfo;
    }

    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class must match; the two identity strings are then compared null-safely.
        if (obj != null && GroupInfo.class == obj.getClass()) {
            final GroupInfo params = (GroupInfo) obj;
            return (this.appId == null ? params.appId == null : this.appId.equals(params.appId))
                    && (this.name == null ? params.name == null : this.name.equals(params.name));
        }

        return false;
    }

    public int hashCode() {
        final int appIdHash = this.appId == null ? 0 : this.appId.hashCode();
        final int nameHash = this.name == null ? 0 : this.name.hashCode();
        // Consistent with equals: null fields contribute 0, and the appId hash is multiplied by 31
        // before the name hash is added.
        return appIdHash * 31 + nameHash;
    }


    @Override
    public String toString() {
        return "GroupInfo{" +
                "appId='" + appId + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", thunderInfo=" + thunderInfo +
                '}';
    }

    @Override
    public GroupInfo clone() throws CloneNotSupportedException {
        // Field-by-field copy from Object.clone, so thunderInfo is shared with the original. The
        // class is Cloneable, so the declared exception is not raised, but callers still have to
        // handle it.
        return (GroupInfo) super.clone();
    }
}
