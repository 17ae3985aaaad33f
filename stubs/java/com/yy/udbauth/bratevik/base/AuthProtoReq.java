/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): a request of one of its modules,
 * marshalled into the given buffer.
 */
package com.yy.udbauth.bratevik.base;

public interface AuthProtoReq {
    int modType();

    int reqType();

    byte[] HPmarshall(AuthMshBuffer buffer);
}
