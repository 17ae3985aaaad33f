// Stand-in for the video engine's ThunderEngineConfig (the native real-time engine can't be had):
// the settings createEngine reads.
package com.pelmezo.livesdk;

import android.content.Context;

public class ThunderEngineConfig {
    public Context context;
    public String appId;
    public long sceneId;
    public int areaType;
    public int serverDomain;
    public ThunderEventHandler handler;
    public int switchAppIdAction;
}
