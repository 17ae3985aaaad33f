/*
 * Top-level contract for the channel service: callers pass an ICSInitParams to init, then reach
 * the channel, public text, chat and mic features through these properties or through getFuncApi.
 * The bound on getFuncApi limits each lookup to an IFuncApi subtype.
 */
package tv.athena.live.channel

import android.os.HandlerThread

import androidx.annotation.Keep

import channel.callback.base.BaseCallback

import tv.athena.live.channel.api.ICSInitParams
import tv.athena.live.channel.api.IChannelApi
import tv.athena.live.channel.api.IChatApi
import tv.athena.live.channel.api.IFuncApi
import tv.athena.live.channel.api.IMicApi
import tv.athena.live.channel.api.IPublicTextApi

@Keep
interface IChannelService {
    /**
     * Each feature property is nullable, so callers must handle a missing implementation.
     */
    val channelApi: IChannelApi?

    val publicTextApi: IPublicTextApi?

    val chatApi: IChatApi?

    val micApi: IMicApi?

    fun <T : IFuncApi> getFuncApi(clazz: Class<T>): T?

    fun init(initParams: ICSInitParams)

    var bzInfoProvider: BaseCallback

    /**
     * 设置消息处理线程
     */
    fun setHandlerThread(handlerThread: HandlerThread?)
}
