/*
 * Parses numbers without throwing: failures are logged and yield 0 for longs or the caller's
 * default for ints.
 */
package app.monitor;

import app.log4.LogFacade;

public class SafeParser {

  public static long parseLong(String value) {
    long lv = 0;
    try {
      lv = Long.parseLong(value);
    } catch (Throwable th) {
      LogFacade.error("SafeTypeParser", "parseLong: error:", th);
    }
    return lv;
  }

  public static int parseInt(Object value, int defaultVal) {
    try {
      // A null value throws on toString; that is caught too, so the default is returned.
      return Integer.parseInt(value.toString());
    } catch (Exception e) {
      LogFacade.error("SafeTypeParser", "safeParseInt failed, return fallback: " + defaultVal + ", e:" + e);
      return defaultVal;
    }
  }
}
