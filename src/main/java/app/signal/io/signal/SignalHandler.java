package app.signal.io.signal;

/**
 * The quality-report module of the signal SDK (module 7), whose broadcasts SignalHub hands on.
 */
public interface SignalHandler {
}
