package com.yy.platform.baseservice.profile;

/**
 * Stand-in (see YYServiceCore): the settings the app gives the link.
 */
public interface ServiceProfileFactory {
    ChannelProfile channelProfile();

    LogProfile logProfile();
}
