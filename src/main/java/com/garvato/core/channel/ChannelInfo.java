package com.garvato.core.channel;

import java.io.Serializable;

/**
 * A channel: its top channel id and the sub channel within it.
 */
public class ChannelInfo implements Serializable {
    public long topSid;
    public long subSid;

    @Override
    public String toString() {
        return "ChannelInfo{topSid=" + topSid + ", subSid=" + subSid + "}";
    }
}
