// Stand-in for the video engine's ThunderBridgeLib: where the app hands the engine a GPU filter
// for the captured frames. The stand-in renders nothing, so the filter is only kept.
package com.pelmezo.livesdk;

import com.yy.mediaframework.gpuimage.custom.IGPUProcess;

public class ThunderBridgeLib {
    private static final ThunderBridgeLib INSTANCE = new ThunderBridgeLib();

    private IGPUProcess gpuImageProcessFilter;

    public static ThunderBridgeLib getInstance() {
        return INSTANCE;
    }

    public void setGPUImageProcessFilter(IGPUProcess filter) {
        gpuImageProcessFilter = filter;
    }
}
