package app.sdk.base.log;

import log.Logger2;

/**
 * The service module's log lines, written through Logger2; the tag is a string or the object that
 * logs, and the message may carry format arguments.
 */
public class Logger {
    public static void debug(Object tag, String msg, Object... args) {
        Logger2.info(tag, msg, args);
    }

    public static void info(Object tag, String msg, Object... args) {
        Logger2.info(tag, msg, args);
    }

    public static void error(Object tag, String msg, Object... args) {
        Logger2.error(tag, msg, args);
    }
}
