package com.yy.platform.baseservice.utils;

/**
 * Stand-in (see YYServiceCore): a broadcast group named by a string.
 */
public class UserGroupTypeString {
    public final String mGroup;

    public UserGroupTypeString(String group) {
        mGroup = group;
    }
}
