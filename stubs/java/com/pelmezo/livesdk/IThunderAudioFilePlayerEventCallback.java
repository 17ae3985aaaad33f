// Stand-in for the video engine's IThunderAudioFilePlayerEventCallback: audio file player events.
package com.pelmezo.livesdk;

public class IThunderAudioFilePlayerEventCallback {
    public void onAudioFileStateChange(int event, int errorCode) {
    }

    public void onAudioFileVolume(long volume, long currentMs, long totalMs) {
    }
}
