package tv.athena.live.thunderapi.callback;

/**
 * Receives the engine's log lines with their level.
 */
public interface IAthThunderLogCallback {
    void onThunderLogWithLevel(int level, String tag, String msg);
}
