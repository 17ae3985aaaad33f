/*
 * Holds another channel user's profile (name, gender, sign and a SparseArray of byte arrays) plus
 * a role map keyed by long. Each role check passes the map straight to ChannelRoles with no
 * stored-channel guard, so any topSid is looked up directly.
 */
package com.garvato.core.channel;

import android.util.SparseArray;

import app.channel.role.ChannelRoles;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ChannelUserInfo implements Serializable {

    public static final String TAG = "ch==ChannelUserInfo";
    /**
     * 频道userId
     */
    public long userId;
    /**
     * 频道用户相关权限【（频道身份）频道id与id一一对应】
     */
    public Map<Long, Integer> channelRolerMap = new HashMap<>();
    public String name;
    public long gender;
    public String sign;
    /**
     * Keyed by int; the byte arrays are stored as-is and not interpreted in this class.
     */
    public SparseArray<byte[]> strVal;

    /**
     * With no topSid comparison, the answer for any channel depends entirely on ChannelRoles and
     * the map's contents.
     */
    public boolean isChannelAdmin(long topSid, long userId) {
       return ChannelRoles.isChannelAdmin(topSid, userId, channelRolerMap, TAG);
    }

    /**
     * 频道member角色
     */
    public boolean isChannelMember(long topSid, long userId) {
        return ChannelRoles.isChannelMember(topSid, userId, channelRolerMap, TAG);
    }

    /**
     * 频道游客
     */
    public boolean isChannelGuest(long topSid, long userId) {
        return ChannelRoles.isChannelGuest(topSid, userId, channelRolerMap, TAG);
    }

    /**
     * 频道巡警
     */
    public boolean isChannelPOLICE(long topSid, long userId){
        return ChannelRoles.isChannelPOLICE(topSid, userId, channelRolerMap, TAG);
    }

    @Override
    public String toString() {
        // strVal is left out; the role map is printed inside quotes like the strings.
        return "ChannelUserInfo{" +
                "userId=" + userId +
                ", name='" + name + '\'' +
                ", gender=" + gender +
                ", sign='" + sign + '\'' +
                ", channelRolerMap='" + channelRolerMap + '\'' +
                '}';
    }
}
