/*
 * Holds one channel admin's current and previous role, gender, nickname and refresh flags,
 * identified by uid. Equality and hashing look only at uid, so two instances for the same uid with
 * different roles or names count as one entry in a set or map key. A gender of -1 means unknown,
 * and isMan counts it as male.
 */
package com.garvato.core.channel;

import java.io.Serializable;

public class AdminInfo implements Serializable {
    public int preRole = 0;
    public int role = 0;
    public long gender = -1;
    /**
     * 昵称
     */
    public String userName = "";

    /**
     * 是否已刷新角色名字、性别
     */
    public boolean updateRoleNameAndGender = false;

    /**
     * 角色是否更新
     */
    public boolean isChange = false;
    /**
     * true表示需要重新请求
     */
    public boolean needRequest = false;
    public long uid;
    /**
     * 男
     */
    public final static int MAN = 1;
    /**
     * 女
     */
    public final static int WOMAN = 0;
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // 如果 类型 不是 AdminInfo  return false
        if (null == obj || obj.getClass() != AdminInfo.class) {
            // The class must match exactly, so a subclass instance is never equal even with the
            // same uid.
            return false;
        }
        final AdminInfo info = (AdminInfo) obj;
        return this.uid == info.uid ;
    }

    @Override
    public int hashCode() {
        // Derived from uid alone, which keeps it consistent with equals.
        return Long.valueOf(uid).hashCode();
    }
    /**
    * @Description 不明确的情况默认为男性
    * */
    public boolean isMan() {
        // Gender 1 or -1 gives true; 0 gives false, and so does any other value, such as 2.
        return gender == MAN || gender == -1;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append("role = ").append(role).append("; ");
        sb.append("preRole = ").append(preRole).append("; ");
        sb.append("gender = ").append(gender).append("; ");
        sb.append("userName = ").append(userName).append("; ");
        sb.append("isChange = ").append(isChange).append("; ");
        sb.append("updateRoleNameAndGender = ").append(updateRoleNameAndGender).append("; ");
        sb.append("uid = ").append(uid).append(" ]");
        return sb.toString();
    }
}
