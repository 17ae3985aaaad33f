/*
 * Holds a header map, an optional context string and a Data body for messages passed to and from
 * native code. The getters substitute an empty map or an empty string for null fields, while the
 * body may be null.
 */
package com.renvaza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class Message {
    public Map<String, String> headers;
    public String context;
    public Data body;

    public Message(Map<String, String> headers, Data body) {
        this.headers = headers;
        this.body = body;
    }

    public Message(String context, Map<String, String> headers, Data body) {
        this.context = context;
        this.headers = headers;
        this.body = body;
    }

    public Message(Data body) {
        this.body = body;
    }

    @NonNull
    public Map<String, String> getHeaders() {
        // A new map is returned when headers is null, so entries put into it are not kept on the
        // message.
        return headers == null ? new HashMap<String, String>(4) : headers;
    }

    @NonNull
    public String getContext() {
        return context == null ? "" : context;
    }

    @Nullable
    public Data getBody() {
        return body;
    }
}
