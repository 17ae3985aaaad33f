package app.request.callback

import b.i.c.a.g_2

/**
 * Combines result handling with ChannelMapSource, whose getChannelMap defaults to null.
 */
abstract class BaseChannelRequest<T : g_2?> :
    ResultCallback<T>, ChannelMapSource
