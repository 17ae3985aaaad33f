package app.config.model;

/**
 * The servers that the app's HTTP calls go to in the chosen environment.
 */
public interface EnvConfig {

    String getApiUrl();

    String getWebUrl();

    boolean isDebuggable();
}
