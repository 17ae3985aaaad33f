package app.util3;

import app.logging.DiagLog;

/**
 * 类型转换
 */
public class SafeTypeParser {
  /**
   * 将str转成long类型,安全转换，转换失败返回0
   *
   * @param str the value to convert to long value
   */
  public static long parseLongSafely(String str) {
    // Null, non-numeric or out-of-range input also yields 0, which looks the same as a parsed "0".
    long value = 0;
    try {
      value = Long.parseLong(str);
    } catch (Throwable e) {
      DiagLog.error("SafeTypeParser", "parseLong: error:", e);
    }
    return value;
  }


}
