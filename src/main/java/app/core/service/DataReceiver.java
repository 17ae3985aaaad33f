package app.core.service;

import app.core.data.BroadcastData;
import app.core.data.ProtocolResponse;
import app.core.data.UnicastData;

/**
 * Receives what the revenue server sends back: answers, pushes and transport errors.
 */
public interface DataReceiver {
    void onResponseData(int appId, ProtocolResponse response);

    void onUnicastData(int appId, UnicastData data);

    void onBroadcastData(int appId, BroadcastData data);

    void onError(int appId, int code, String seq, String message);
}
