/*
 * Declares a tagged logger with debug, info, warn and error levels, plus error with a throwable.
 */
package app.logging;

public interface Logger {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable e);
}
