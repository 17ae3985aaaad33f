/*
 * Tracks the logged-in user's state in the current channel: top and sub channel ids, voice and
 * text bans, speaker-list and free-voice flags, and a role map keyed by long. Each role check
 * calls ChannelRoles with this map only when the requested topSid equals the stored one. Otherwise
 * it returns a fixed default without reading the map: false for every check except isChannelGuest,
 * which returns true. reset clears only the sub-channel state, while resetAll also clears the
 * channel, user and roles and then calls reset.
 */
package com.garvato.core.channel;

import app.channel.role.ChannelRoles;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.log2.ChannelLog;

/**
 * description: 频道登录用户权限信息
 */

public class ChannelLoginUserPowerInfo implements Serializable {

    /**
     * The two literals join at compile time into one constant tag.
     */
    public static final String TAG = "ch==ChannelLoginUserPow" +
            "erInfo";

    /**
     * 当前所在频道的ID
     */
    public long topSid;
    /**
     * 当前所在频道的subID
     */
    public long subSid;
    /**
     * 当前登录用户ID
     */
    public long userId;
    /**
     * 禁麦
     */
    public boolean disableVoice;
    /**
     * 禁屏
     */
    public boolean disableText;
    /**
     * 是否在发言名单中
     */
    public boolean inSpeakableList;
    /**
     * 判断是否为免费消音的用户
     */
    public boolean isFreeVoice;
    /**
     * 频道权限
     */
    public Map<Long, Integer> channelRolerMap = new HashMap<>();


    /**
     * 对象hash
     */
    public int hashCode = hashCode();

    /**
     * For example, with stored topSid 5, a query for 6 logs and returns false even if the map
     * holds a role for 6.
     */
    public boolean isChannelAdmin(long topSid, long userId) {
        if (topSid == this.topSid) {
            return ChannelRoles.isChannelAdmin(topSid, userId, channelRolerMap, TAG);
        }
        ChannelLog.info(TAG, "isChannelAdmin :role is not find, topSid=" + topSid + ", subSid=" + userId);
        return false;
    }

    /**
     * 频道mem角色
     */
    public boolean isChannelMem(long topSid, long userId) {
        if (topSid == this.topSid) {
            return ChannelRoles.isChannelMem(topSid, userId, channelRolerMap, TAG);
        }
        ChannelLog.info(TAG, "isChannelMem :role is not find ");
        return false;
    }

    /**
     * 频道member角色
     */
    public boolean isChannelMember(long topSid, long userId) {
        if (topSid == this.topSid) {
            return ChannelRoles.isChannelMember(topSid, userId, channelRolerMap, TAG);
        }
        ChannelLog.info(TAG, "isChannelMember :role is not find ");
        return false;
    }

    /**
     * 频道ow角色
     */
    public boolean isChannelOW(long topSid, long userId) {
        // Unlike the other checks, a channel mismatch here returns false without logging.
        if (topSid == this.topSid) {
            return ChannelRoles.isChannelOW(topSid, userId, channelRolerMap, TAG);
        }
        return false;
    }

    /**
     * 频道游客
     */
    public boolean isChannelGuest(long topSid, long userId) {
        // The guard matches the other checks, but the default is inverted.
        if (topSid == this.topSid) {
            return ChannelRoles.isChannelGuest(topSid, userId, channelRolerMap, TAG);
        }
        ChannelLog.info(TAG, "isChannelGuest :role is not find ");
        // A query for a channel other than the stored one treats the user as a guest.
        return true;
    }

    /**
     * 频道巡警
     */
    public boolean isChannelPOLICE(long topSid, long userId) {
        if (topSid == this.topSid) {
            return ChannelRoles.isChannelPOLICE(topSid, userId, channelRolerMap, TAG);
        }
        ChannelLog.info(TAG, "isChannelPOLICE :role is not find ");
        return false;
    }

    /**
     * 频道vp
     */
    public boolean isChannelVP(long topSid, long userId) {
        if (topSid == this.topSid) {
            return ChannelRoles.isChannelVp(topSid, userId, channelRolerMap, TAG);
        }
        ChannelLog.info(TAG, "isChannelvp :role is not find ");
        return false;
    }

    /**
     * 频道MA
     */
    public boolean isChannelMA(long topSid, long userId) {
        // Delegates to the admin-200 check in ChannelRoles, not to the isChannelAdmin check used
        // above.
        if (topSid == this.topSid) {
            return ChannelRoles.isChannelAdmin200(topSid, userId, channelRolerMap, TAG);
        }
        ChannelLog.info(TAG, "isChannelAdmin :role is not find ");
        return false;
    }

    /**
     * 频道MA  及以下
     */
    public boolean isChannelMABelow(long topSid, long userId) {
        if (topSid == this.topSid) {
            return ChannelRoles.isChannelMABelow(topSid, userId, channelRolerMap, TAG);
        }
        ChannelLog.info(TAG, "isChannelAdmin :role is not find ");
        return false;
    }

    /**
     * Keeps topSid, userId, channelRolerMap and isFreeVoice, so the role checks still work for the
     * same top channel after this runs.
     */
    public void reset() {
        ChannelLog.info(TAG, "reset");

        subSid = 0;
        disableVoice = false;
        disableText = false;
        inSpeakableList = false;
    }


    /**
     * channelRolerMap is emptied in place rather than replaced, so any holder of that map instance
     * sees it empty.
     */
    public void resetAll() {
        ChannelLog.info(TAG, "resetAll");
        topSid = 0;
        userId = 0;
        channelRolerMap.clear();
        isFreeVoice = false;
        // Called last, so the sub-channel fields are cleared in both reset paths by one method.
        reset();
    }

    @Override
    public String toString() {
        // The trailing number is the hashCode field captured at construction, appended right after
        // the closing brace.
        return "ChannelLoginUserPowerInfo{" +
                "topSid=" + topSid +
                ", subSid=" + subSid +
                ", userId=" + userId +
                ", disableVoice=" + disableVoice +
                ", disableText=" + disableText +
                ", inSpeakableList=" + inSpeakableList +
                ", isFreeVoice=" + isFreeVoice +
                ", channelRolerMap=" + channelRolerMap +
                '}' + hashCode;
    }
}
