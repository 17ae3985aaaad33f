/*
 * Static logging front end. Every method forwards to the installed Logger if one has been set
 * through setLogger. Otherwise it writes to android.util.Log at the matching level. The logger
 * field is shared by all callers and read on each call, so installing or clearing it changes where
 * all later messages go.
 */
package app.log4;

import android.util.Log;

public final class LogFacade {

	public static Logger logger;

	public static void setLogger(Logger logger) {
		LogFacade.logger = logger;
	}

	/**
	 * In the fallback, String.format runs right away, so a bad format string throws here; with a
	 * logger set, the raw pattern and arguments are handed over unformatted.
	 */
	public static void infof(String tag, String msg, Object... format) {
		if (logger != null) {
			logger.info(tag, msg, format);
		} else {
			Log.i(tag, String.format(msg, format));
		}
	}

	public static void info(String tag, String msg) {
		if (logger != null) {
			logger.info(tag, msg);
		} else {
			Log.i(tag, msg);
		}
	}

	public static void verbose(String tag, String msg) {
		if (logger != null) {
			logger.verbose(tag, msg);
		} else {
			Log.v(tag, msg);
		}
	}

	public static void warn(String tag, String msg) {
		if (logger != null) {
			logger.warn(tag, msg);
		} else {
			Log.w(tag, msg);
		}
	}

	public static void debug(String tag, String msg) {
		if (logger != null) {
			logger.debug(tag, msg);
		} else {
			Log.d(tag, msg);
		}
	}

	public static void error(String tag, String msg) {
		if (logger != null) {
			logger.error(tag, msg);
		} else {
			Log.e(tag, msg);
		}
	}

	public static void warnf(String tag, String msg, Object... format) {
		if (logger != null) {
			logger.warn(tag, msg, format);
		} else {
			Log.w(tag, String.format(msg, format));
		}
	}

	public static void errorf(String tag, String msg, Object... format) {
		if (logger != null) {
			logger.error(tag, msg, format);
		} else {
			Log.e(tag, String.format(msg, format));
		}
	}

	/**
	 * Without a logger, msg is not written at all; only the throwable's stack frames go to the
	 * error log.
	 */
	public static void error(String TAG, String msg, Throwable throwable) {
		if (logger != null) {
			logger.error(TAG, msg, throwable);
		} else {
			logStackTrace(TAG, throwable.getStackTrace());
		}
	}

	/**
	 * Writes one error line per frame between start and end banners; an empty array yields just
	 * the two banner lines.
	 */
	public static void logStackTrace(String TAG, StackTraceElement[] stackTraces) {
		Log.e(TAG, "------------------Start StackTrace------------------");
		for (StackTraceElement stackTrace : stackTraces) {
			Log.e(TAG, stackTrace.toString());
		}
		Log.e(TAG, "------------------ End StackTrace ------------------");
	}
}
