package app.log3;

import android.os.Looper;

/**
 * Tells whether the caller runs on the main thread.
 */
final class ThreadUtil {

    private ThreadUtil() {
    }

    static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
