package com.yy.platform.baseservice.utils;

/**
 * Stand-in (see YYServiceCore): a broadcast group, by type and id.
 */
public class UserGroupType {
    public final long mGroupType;
    public final long mGroupId;

    public UserGroupType(long groupType, long groupId) {
        mGroupType = groupType;
        mGroupId = groupId;
    }
}
