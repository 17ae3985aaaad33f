/*
 * Describes a user by uid, nickname, avatar, level, medal and badge. Two objects are the same user
 * exactly when their uids match.
 */
package app.gift.model;

public class UserInfo {
    public int uid;
    public String nickname; // 昵称
    public String avatar; // 头像
    public String level; // 阶级
    public String medal; // 徽章
    public String badge; // 角标

    /**
     * Compares exact classes, so a subclass instance never equals a UserInfo even with the same
     * uid.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        Class<?> clz = obj.getClass();

        if (UserInfo.class != clz) {
            return false;
        }

        UserInfo other = (UserInfo) obj;

        return this.uid == other.uid;
    }

    /**
     * Returns uid, consistent with equals.
     */
    @Override
    public int hashCode() {
        return uid;
    }
}
