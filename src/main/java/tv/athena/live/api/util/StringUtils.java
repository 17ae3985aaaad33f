/*
 * Parses text into a boxed Integer or Long, returning the caller's default on any exception and
 * logging the failed input and the default.
 */
package tv.athena.live.api.util;

import app.log3.AthLiveLogger;

public class StringUtils {
    public static final String TAG = "StringUtils";

    public static Integer safeParseInt(String payload, int defaultVal) {
        try {
            // Null, non-numeric or out-of-range text throws, so "12a" or "3000000000" both yield
            // defaultVal.
            return Integer.valueOf(payload);
        } catch (Exception e) {
            AthLiveLogger.errorFormatted(TAG, "不是崩溃日志！safeParseInt %s failed, return defaultValue: %d", payload, defaultVal);
            return defaultVal;
        }
    }

    public static Long safeParseLong(String payload, long defaultVal) {
        try {
            return Long.valueOf(payload);
        } catch (Exception e) {
            AthLiveLogger.errorFormatted(TAG, "不是崩溃日志！safeParseLong %s failed, return defaultValue: %d", payload, defaultVal);
            return defaultVal;
        }
    }
}
