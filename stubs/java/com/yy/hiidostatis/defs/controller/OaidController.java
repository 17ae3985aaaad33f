/*
 * Stand-in for the stats SDK's (com.yy.hiidostatis, can't be had) OAID controller: only its
 * listener type is used.
 */
package com.yy.hiidostatis.defs.controller;

public class OaidController {
    public interface OaidInitListener {
        void initFinish(boolean success, String oaid, String errorInfo);
    }
}
