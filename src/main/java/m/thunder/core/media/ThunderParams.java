/*
 * Plain mutable holders of public float fields that carry limiter and reverb settings. They set no
 * defaults and check no ranges.
 */
package m.thunder.core.media;

/**
 * Parameter holders for the engine's audio effects.
 */
public class ThunderParams {

    /**
     * Every field starts at 0f until the caller sets it.
     */
    public static class LimiterParams {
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

    public static class ReverbParams {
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
}
