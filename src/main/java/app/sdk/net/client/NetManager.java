package app.sdk.net.client;

import java.util.Map;

import app.net.callback.ResultCallback;

/**
 * The HTTP side of the service channel: sends a service request to the HTTP router.
 */
public interface NetManager {
    Sender getSender();

    interface Sender {
        void send(String url, String traceId, String webToken, String cookies, String passport,
                  String password, byte[] body, Map<String, String> params, ResultCallback callback);
    }
}
