/*
 * Stand-in for part of the long-connection SDK (com.renvaza, hydra; a link to the platform servers, which can't be had): a range of group numbers a
 * broadcast is addressed to.
 */
package com.renvaza;

public class DigitGroup {
    public final long start;
    public final long end;

    public DigitGroup(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
