package app.io.core;

/**
 * Settings of the signal layer, one per process. Mode 0 and state 0 let every request through;
 * a non-zero charset mode makes the text of the session and service packets UTF-8.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private final int mode = 0;
    private final int state = 0;
    private final int charsetMode = 1;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public int getMode() {
        return mode;
    }

    public int getState() {
        return state;
    }

    public int getCharsetMode() {
        return charsetMode;
    }
}
