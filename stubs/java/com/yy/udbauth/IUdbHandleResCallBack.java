/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): receives results that the SDK hands
 * to the host for handling.
 */
package com.yy.udbauth;

public interface IUdbHandleResCallBack {
    void onUdbCallback(int eventId, byte[] data);
}
