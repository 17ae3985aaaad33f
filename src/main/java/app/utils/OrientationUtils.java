/*
 * Reports portrait orientation by comparing the orientation in the configuration of the
 * application context supplied by RuntimeInfo with ORIENTATION_PORTRAIT; the constructor throws,
 * so only the static method is used.
 */
package app.utils;

import android.content.res.Configuration;

import app.http.util.RuntimeInfo;

/**
 * <ul>
 * <li>获取屏幕方向</li>
 * </ul>
 */
public final class OrientationUtils {

    /**
     * Don't let anyone instantiate this class.
     */
    public OrientationUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isPortrait() {
        return RuntimeInfo.getAppContext()
                .getResources()
                .getConfiguration()
                .orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
