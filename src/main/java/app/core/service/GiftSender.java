package app.core.service;

import java.util.ArrayList;

/**
 * Sends a built gift request to the revenue server; the answer comes back to the DataReceiver the
 * transport serves.
 */
public interface GiftSender {
    void send(int appId, String seq, ArrayList<Integer> ids, byte[] data);
}
