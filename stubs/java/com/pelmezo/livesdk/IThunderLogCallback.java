// Stand-in for the video engine's IThunderLogCallback: where the engine writes its log lines.
package com.pelmezo.livesdk;

public interface IThunderLogCallback {
    void onThunderLogWithLevel(int level, String tag, String msg);
}
