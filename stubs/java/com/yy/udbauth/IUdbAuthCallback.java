/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): the host's link that carries the
 * SDK's requests to the server (over the signal tunnel) and its events to the UI.
 */
package com.yy.udbauth;

public interface IUdbAuthCallback {
    void sendReqToServer(int flag, byte[] data);

    void sendEventToUI(int eventType, byte[] data);
}
