/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): sees each login response (the
 * request and the server's answer) first; true means it took the response over.
 */
package com.yy.udbauth.ui;

public interface IUdbResCallback {
    boolean onLoginResCallback(int dataType, byte[] request, byte[] response);
}
