/*
 * Base for result callbacks that can also supply a channel map.
 */
package app.request.callback

import com.google.protobuf.nano.MessageNano

abstract class BaseChannelRequest<T : MessageNano?> :
    ResultCallback<T>, ChannelMapSource
