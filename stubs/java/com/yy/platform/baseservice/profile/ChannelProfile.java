package com.yy.platform.baseservice.profile;

/**
 * Stand-in (see YYServiceCore): the server the link goes to.
 */
public abstract class ChannelProfile {
    public abstract String ipAddress();

    public abstract int ipPort();
}
