package platform.base.live.stream.service;

import app.logging.Logger;

import log.Logger2;

/**
 * Copies the stream SDK's diagnostic log into the signal SDK's log (Logger2), so both are read in
 * one place.
 */
public class SignalDelegate implements Logger {
    @Override
    public void debug(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        Logger2.warn(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        Logger2.error(tag, msg);
    }

    @Override
    public void error(String tag, String msg, Throwable e) {
        Logger2.error(tag, msg, e);
    }
}
