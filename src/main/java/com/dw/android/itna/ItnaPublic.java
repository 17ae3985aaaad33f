/*
 * Declares two native initialization hooks, each taking a Context, with no Java logic.
 */
package com.dw.android.itna;

import android.content.Context;

public class ItnaPublic {
    public static native void InitData(Context app);

    public static class ACalculator {
        public static native void Initx3x8x9(Context app);
    }
}
