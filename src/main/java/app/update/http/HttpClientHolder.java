package app.update.http;

import okhttp3.OkHttpClient;

/**
 * Hands the update a client of the app's own; while it gives none, the update uses HttpClients'.
 */
public interface HttpClientHolder {
    OkHttpClient getClient();
}
