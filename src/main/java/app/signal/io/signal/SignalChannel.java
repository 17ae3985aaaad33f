package app.signal.io.signal;

import app.buffer.Dispatcher;

/**
 * The report module of the signal SDK: its events reach the listeners added here.
 */
public interface SignalChannel {
    void addListener(Dispatcher listener);

    default void watch(Dispatcher listener) {
        addListener(listener);
    }

    default void register(Dispatcher listener) {
        addListener(listener);
    }
}
