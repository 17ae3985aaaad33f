/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): receives the SDK's log lines.
 */
package com.yy.udbauth;

public interface IUdbLogCallback {
    void onUdbLogCallback(String info);
}
