/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): an event of one of its modules (0
 * login, 3 report), known by its event type.
 */
package com.yy.udbauth.bratevik.base;

public abstract class AuthProtoEvent {
    public abstract int modType();

    public abstract int eventType();
}
