/*
 * Stand-in for part of the long-connection SDK (com.renvaza, hydra; a link to the platform servers, which can't be had): a result code and its text.
 */
package com.renvaza;

public class Code {
    public final int code;
    public final String info;

    public Code(int code, String info) {
        this.code = code;
        this.info = info;
    }

    @Override
    public String toString() {
        return "Code(" + code + ", " + info + ")";
    }
}
