// Stand-in for the video engine's ThunderVideoEncoderConfiguration: the two encoder modes the code
// sets.
package com.pelmezo.livesdk;

public class ThunderVideoEncoderConfiguration {
    public int playType;
    public int publishMode;

    public ThunderVideoEncoderConfiguration(int playType, int publishMode) {
        this.playType = playType;
        this.publishMode = publishMode;
    }
}
