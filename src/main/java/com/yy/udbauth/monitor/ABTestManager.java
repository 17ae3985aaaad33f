/*
 * Holds the run-code state and mirrors it to native code. The constructor and loadABTest both set
 * RunCode_On, which turns on the AuthJNI anti-section switch.
 */
package com.yy.udbauth.monitor;

import com.yy.udbauth.AuthJNI;

public class ABTestManager {

    public static final String KEY_RUNCODE_A = "RunCode_Off";
    public static final String KEY_RUNCODE_B = "RunCode_On";

    public static ABTestManager mIns = new ABTestManager();

    public static ABTestManager getInstance() {
        return mIns;
    }

    public String mState;

    public ABTestManager() {
        mState = KEY_RUNCODE_B;
        setRunCodeState(mState);
    }

    public String getState() {
        return mState;
    }

    public void init(String appKey, String guid, long uid) {

    }

    public void loadABTest() {
        setRunCodeState(KEY_RUNCODE_B);
    }

    /**
     * Only an exact match of KEY_RUNCODE_B enables the switch, and any other string disables it.
     * The value also ends each WellatoManager report URI.
     */
    public void setRunCodeState(String mState) {
        this.mState = mState;
        if (mState.equals(KEY_RUNCODE_B)) {
            AuthJNI.setAntiSectionEnable(true);
        } else {
            AuthJNI.setAntiSectionEnable(false);
        }
    }

}
