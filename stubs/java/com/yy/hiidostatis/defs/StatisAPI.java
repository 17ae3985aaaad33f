/*
 * Stand-in for the stats SDK's (com.yy.hiidostatis, can't be had) reporting channel of one app
 * key: its reports go to WellatoSDK's kept list, none over the network.
 */
package com.yy.hiidostatis.defs;

import android.content.Context;

import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.api.StatisOption;
import com.yy.hiidostatis.api.WellatoSDK;

public class StatisAPI {
    private StatisOption mOption = new StatisOption();

    public void init(Context context, StatisOption option) {
        mOption = option;
    }

    public void reportStatisticContentTemporary(String act, StatisContent content, boolean realTime, boolean encrypt) {
        WellatoSDK.instance().record(act, mOption.getAppkey(), content);
    }
}
