package app.config.model;

/**
 * The signed-in user as the app's requests and screens read it.
 */
public interface UserSession {

    long getUid();

    String getToken();

    String getRegion();
}
