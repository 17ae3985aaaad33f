/*
 * Stand-in for the stats SDK's (com.yy.hiidostatis, can't be had) report content: the key/value
 * pairs of one report, kept in insertion order as text.
 */
package com.yy.hiidostatis.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatisContent {
    private final Map<String, String> mContent = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        synchronized (mContent) {
            mContent.put(key, value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, double value) {
        put(key, String.valueOf(value));
    }

    public boolean isEmpty() {
        synchronized (mContent) {
            return mContent.isEmpty();
        }
    }

    public Map<String, String> toMap() {
        synchronized (mContent) {
            return new LinkedHashMap<String, String>(mContent);
        }
    }
}
