// Stand-in for the video engine's ThunderRtcConstant: the parameter holders and constants the
// code passes to the engine.
package com.pelmezo.livesdk;

public class ThunderRtcConstant {

    public static class LimterParam {
        public float fCeiling;
        public float fThreshold;
        public float fPreGain;
        public float fRelease;
        public float fAttack;
        public float fLookahead;
        public float fLookaheadRatio;
        public float fRMS;
        public float fStLink;
    }

    public static class ReverbExParameter {
        public float mRoomSize;
        public float mPreDelay;
        public float mReverberance;
        public float mHfDamping;
        public float mToneLow;
        public float mToneHigh;
        public float mWetGain;
        public float mDryGain;
        public float mStereoWidth;
    }

    public static class ThunderDegradationStrategy {
        public static final int THUNDER_DEGRADATION_QUALITY = 1;
    }

    public static class ThunderCameraCaptureOutputStrategy {
        public static final int THUNDER_CAPTURE_OUTPUT_PERFORMANCE = 1;
    }
}
