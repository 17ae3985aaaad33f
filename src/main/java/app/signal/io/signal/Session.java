package app.signal.io.signal;

/**
 * The link session the report module belongs to.
 */
public interface Session {
    String getId();
}
