/*
 * Adapts the RevenueLogger interface to KLog, converting each tag with toString and mapping debug,
 * info and error to KLog's d, i and e calls.
 */
package app.revenue;

import app.base.log.RevenueLogger;

import tv.athena.klog.api.KLog;

public class KLogRevenueLogger implements RevenueLogger {

  @Override
  public void debug(Object tag, String msg, Object... args) {
    KLog.d(tag.toString(), msg, args);
  }

  @Override
  public void debug(Object tag, String msg) {
    KLog.d(tag.toString(), msg);
  }

  @Override
  public void error(Object tag, String msg, Object... args) {
    // A null throwable is passed explicitly so this format-argument overload still reaches KLog
    // with its arguments.
    KLog.e(tag.toString(), msg, (Throwable) null, args);
  }

  @Override
  public void info(Object tag, String msg) {
    KLog.i(tag.toString(), msg);
  }

  @Override
  public void info(Object tag, String msg, Object... args) {
    KLog.i(tag.toString(), msg, args);
  }

  @Override
  public void error(Object tag, String msg, Throwable tr) {
    KLog.e(tag.toString(), msg, tr);
  }
}
