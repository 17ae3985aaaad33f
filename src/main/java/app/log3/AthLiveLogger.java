/*
 * Static logging front end. Each call goes to the ILogDelegate set through setLogDelegate when one
 * is present, and to android.util.Log otherwise. Every tag gets an "AthLive " prefix, and the warn
 * and error levels also add " @warn" or " @error", so tag "Net" at error level becomes "AthLive
 * Net @error". The delegate is one static field shared by all callers and is read again on every
 * call. The formatted variants pass the format and args to the delegate unformatted, but apply
 * String.format before handing text to Log.
 */
package app.log3;

import android.util.Log;

import tv.athena.live.api.ILogDelegate;

/**
 * Log facade.
 */
public final class AthLiveLogger {

    /**
     * A null value means output falls back to android.util.Log; any later setLogDelegate call
     * takes effect on the next log call.
     */
    public static ILogDelegate logDelegate;

    public static ILogDelegate getLogDelegate() {
        return logDelegate;
    }

    public static void setLogDelegate(ILogDelegate logDelegate) {
        AthLiveLogger.logDelegate = logDelegate;
    }

    public static void info(String tag, String message) {
        if (getLogDelegate() != null) {
            getLogDelegate().i("AthLive " + tag, message);
        } else {
            Log.i("AthLive " + tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (getLogDelegate() != null) {
            getLogDelegate().w("AthLive " + tag + " @warn", message);
        } else {
            Log.w("AthLive " + tag + " @warn", message);
        }
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (getLogDelegate() != null) {
            getLogDelegate().e("AthLive " + tag + " @error", message, throwable);
        } else {
            Log.e("AthLive " + tag + " @error", message, throwable);
        }
    }

    /**
     * Passes a null throwable, so the entry carries no stack trace.
     */
    public static void error(String tag, String message) {
        error(tag, message, null);
    }

    public static void debug(String tag, String message) {
        if (getLogDelegate() != null) {
            getLogDelegate().d("AthLive " + tag, message);
        } else {
            Log.d("AthLive " + tag, message);
        }
    }

    public static void verbose(String tag, String message) {
        if (getLogDelegate() != null) {
            getLogDelegate().v("AthLive " + tag, message);
        } else {
            Log.v("AthLive " + tag, message);
        }
    }

    public static void infoFormatted(String tag, String format, Object... args) {
        if (getLogDelegate() != null) {
            // The delegate receives the raw format string and arguments, and formatting is left to
            // it.
            getLogDelegate().i("AthLive " + tag, format, args);
        } else {
            // String.format uses the default locale. A format string that does not match its args
            // throws IllegalFormatException here instead of producing a log line.
            Log.i("AthLive " + tag, String.format(format, args));
        }
    }

    public static void warnFormatted(String tag, String format, Object... args) {
        if (getLogDelegate() != null) {
            getLogDelegate().w("AthLive " + tag + " @warn", format, args);
        } else {
            Log.w("AthLive " + tag + " @warn", String.format(format, args));
        }
    }

    public static void errorFormatted(String tag, String format, Object... args) {
        if (getLogDelegate() != null) {
            getLogDelegate().e("AthLive " + tag + " @error", format, args);
        } else {
            Log.e("AthLive " + tag + " @error", String.format(format, args));
        }
    }

    public static void debugFormatted(String tag, String format, Object... args) {
        if (getLogDelegate() != null) {
            getLogDelegate().d("AthLive " + tag, format, args);
        } else {
            Log.d("AthLive " + tag, String.format(format, args));
        }
    }

    public static void verboseFormatted(String tag, String format, Object... args) {
        if (getLogDelegate() != null) {
            getLogDelegate().v("AthLive " + tag, format, args);
        } else {
            Log.v("AthLive " + tag, String.format(format, args));
        }
    }
}
