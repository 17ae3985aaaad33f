/*
 * Holds the result of fetching a channel's admin list: a success flag, a synchronized list of long
 * ids, and AdminInfo entries in a LockedSparseArray. clear resets the flag and empties both
 * collections. Callers pick between the live shared map and a LongSparseArray built by
 * copySnapshot.
 */
package com.garvato.core.channel;

import androidx.collection.LongSparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.log2.ChannelLog;
import app.collect.LockedSparseArray;

/**
 * description:频道管理列表
 */

public class ChannelAdminListInfo implements Serializable {

    /**
     * 是否成功获取到频道管理列表
     */
    public boolean isReqSuccess = false;
    /**
     * 频道管理列表
     */
    public List<Long> channelAdminList = Collections.synchronizedList(new ArrayList<Long>());
    /**
     * 频道管理map
     */
    public LockedSparseArray<AdminInfo> channelAdminMap = new LockedSparseArray<>();

    /**
     * The list and the map are cleared one after the other, so a concurrent reader can briefly see
     * one emptied and the other not.
     */
    public void clear() {
        ChannelLog.info("ChannelAdminListInfo", "clear()");
        isReqSuccess = false;
        channelAdminList.clear();
        channelAdminMap.clear();
    }

    /**
     * Returns the same instance that clear empties, not a copy.
     */
    public LockedSparseArray<AdminInfo> getChannelAdminMap() {
        return channelAdminMap;
    }

    public LongSparseArray<AdminInfo> getChannelAdminMapCopy() {
        return channelAdminMap.copySnapshot();
    }

    @Override
    public String toString() {
        return "ChannelAdminListInfo{" +
                "isReqSuccess=" + isReqSuccess +
                ", channelAdminList=" + channelAdminList +
                ", channelAdminMap=" + channelAdminMap +
                '}';
    }
}
