package app.config.model;

/**
 * The app's build facts that the screens and reports show. A Java interface, so that Kotlin
 * callers read it both as properties and as getters.
 */
public interface AppInfo {

    String getVersion();

    int getVersionCode();

    String getBuildCode();

    String getBuildNumber();

    String getAppKey();

    String getChannel();
}
