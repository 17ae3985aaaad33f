/*
 * Stores a channel id; each assignment calls the onChannelIdHasSet hook, then logs under
 * origTag().
 */
package app.config2

import app.log4.LogFacade

/**
 * 配上日志
 */

abstract class BaseChannel {
    open fun origTag(): String {
        return ""
    }

    fun tag(): String {
        // Example: origTag "X" and id 5 give "X--5".
        return origTag() + "--" + channelId
    }

    var channelId = 9876543210L //9876543210L 极不可能的频道id值
        set(channelId) {
            field = channelId
            onChannelIdHasSet(channelId)
            LogFacade.info(origTag(), "set channelId:$field")
        }

    open fun onChannelIdHasSet(channelId: Long) {
    }
}
