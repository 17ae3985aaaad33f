/*
 * Links the app to the statistics SDK. initWellato passes the device hdid and OAID to DwItna once
 * WellatoSDK delivers them, and the report methods send counts and return codes under the fixed
 * SCODE.
 */
package com.yy.udbauth.monitor;

import android.content.Context;

import com.dw.android.itna.DwItna;
import com.yy.hiidostatis.api.WellatoSDK;
import com.yy.hiidostatis.defs.StatisAPI;
import com.yy.hiidostatis.defs.controller.OaidController;
import com.yy.udbauth.AuthSDK;
import com.yy.udbauth.Global;

public class WellatoManager {

    public static WellatoManager mIns = new WellatoManager();
    public StatisAPI mStatisAPI;

    public static WellatoManager getInstance() {
        return mIns;
    }

    public static final int SCODE = 50404;

    /**
     * Builds appName/key/state: with key login and state RunCode_On the URI ends in
     * /login/RunCode_On, so reports are split by A/B state.
     */
    private String getUri(String key) {
        return Global.getAppName() + "/" + key + "/" + ABTestManager.getInstance().getState();
    }

    public void initWellato(Context context, String appkey, String guid, long uid) {

       WellatoSDK.instance().getHdid(context, new WellatoSDK.HdidReceiver() {
            @Override
            public void onHdidReceived(String hdid) {
                DwItna.setHdid( hdid );
            }
        });

        WellatoSDK.instance().getOptions().addOaidInitListener(new OaidController.OaidInitListener() {
            @Override
            public void initFinish(boolean success, String oaid, String errorInfo) {

                AuthSDK.authLog("oaid setOAID: success:" + success + ", oaid:" + oaid);

                // A failed OAID init stores an empty string instead of the returned value.
                DwItna.setOAID( success ? oaid : "" );
            }
        });
    }

    public void reportCount(String key, int value) {
        WellatoSDK.instance().reportCount(SCODE, getUri(key), key, value);
    }

    /**
     * extend is passed through with the return code; here the key only shapes the URI.
     */
    public void reportReturnCode(String key, long returnCode, String extend) {
        WellatoSDK.instance().reportReturnCode(SCODE, getUri(key), returnCode, extend);
    }


}
