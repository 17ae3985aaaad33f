package app.signal.monitor;

/**
 * Takes the link's metrics: counts and return codes of its uris.
 */
public interface Monitor {
    void reportReturnCode(int scode, String uri, long rtt, String code);

    void reportCount(int scode, String uri, String countName, long count);
}
