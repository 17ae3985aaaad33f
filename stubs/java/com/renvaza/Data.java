/*
 * Stand-in for part of the long-connection SDK (com.renvaza, hydra; a link to the platform servers, which can't be had): a message body, its bytes and the
 * name that tells what they are (a body class name or a session id).
 */
package com.renvaza;

public class Data {
    public final String name;
    public final byte[] bytes;

    public Data(byte[] bytes) {
        this("", bytes);
    }

    public Data(String name, byte[] bytes) {
        this.name = name;
        this.bytes = bytes;
    }
}
