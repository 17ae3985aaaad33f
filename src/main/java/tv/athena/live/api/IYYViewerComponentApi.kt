/*
 * Declares the viewer component's entry points: factories for the player objects, plus accessors
 * for event handlers, audio, video, live-info and preload services. Almost every operation comes
 * in two overloads, one without a channel and one that takes an ILiveKitChannelComponentApi. The
 * no-channel form lets a caller skip naming a channel; which scope that form uses is left to the
 * implementation. Listener and handler registrations come as matching add and remove methods.
 * Kotlin default arguments let sid and type be left out.
 */
package tv.athena.live.api

import android.content.Context
import android.view.View

import androidx.annotation.Keep

import app.stream.model.ViewerConfigsFromExternal

import tv.athena.live.api.audio.IAudioApi
import tv.athena.live.api.eventhandler.IAudienceEventHandler
import tv.athena.live.api.liveinfo.ILiveInfoApi
import tv.athena.live.api.liveinfo.LiveInfoChangeEventHandler
import tv.athena.live.api.liveinfo.LiveInfoListHolder
import tv.athena.live.api.liveinfo.listener.IPlayerEntryPreloadListener
import tv.athena.live.api.player.ISimpleMainPlayerApi
import tv.athena.live.api.player.IViewerMultiPlayerApi
import tv.athena.live.api.player.IViewerPlayerApi
import tv.athena.live.api.player.IViewerSlidePlayerApi
import tv.athena.live.api.playstatus.IVideoPlayStatusEventHandler
import tv.athena.live.api.video.IVideoApi
import tv.athena.live.api.video.preload.IPreloadManager
import tv.athena.live.api.video.quality.IVideoQualityLineEventHandler
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.streambase.thunder.AbscThunderEventListener

/**
 * component module api
 */
@Keep
interface IYYViewerComponentApi : IComponentApi {

    fun enableRts(enable: Boolean)

    /**
     * Calling createViewerPlayer() with no arguments resolves to this overload, because the
     * channel overload gives channel no default. To use that overload without a sid, pass channel
     * by name, e.g. createViewerPlayer(channel = c).
     */
    fun createViewerPlayer(sid: String? = null): IViewerPlayerApi

    fun createViewerPlayer(sid: String? = null, channel: ILiveKitChannelComponentApi): IViewerPlayerApi

    fun createViewerSlidePlayer(): IViewerSlidePlayerApi

    fun createViewerSlidePlayer(channel: ILiveKitChannelComponentApi): IViewerSlidePlayerApi

    fun createViewerMultiPlayer(): IViewerMultiPlayerApi

    fun createViewerMultiPlayer(channel: ILiveKitChannelComponentApi): IViewerMultiPlayerApi

    /**
     * Here type defaults to -1, while getPreloadManager defaults its type to 0, so leaving type
     * out yields different values in the two calls. Defaults declared on an interface method carry
     * over to implementations, which may not declare their own.
     */
    fun createSimpleMainPlayer(type: Int = -1, sid: String? = null): ISimpleMainPlayerApi

    fun createSimpleMainPlayer(type: Int = -1, sid: String? = null, channel: ILiveKitChannelComponentApi): ISimpleMainPlayerApi

    fun getLiveInfoChangeEventHandler(): LiveInfoChangeEventHandler

    fun getLiveInfoChangeEventHandler(channel: ILiveKitChannelComponentApi): LiveInfoChangeEventHandler

    fun getVideoPlayStatusEventHandler(): IVideoPlayStatusEventHandler

    fun getVideoPlayStatusEventHandler(channel: ILiveKitChannelComponentApi): IVideoPlayStatusEventHandler

    fun getVideoQualityLineEventHandler(): IVideoQualityLineEventHandler

    fun getVideoQualityLineEventHandler(channel: ILiveKitChannelComponentApi): IVideoQualityLineEventHandler

    fun getAudioApi(): IAudioApi

    fun getAudioApi(channel: ILiveKitChannelComponentApi): IAudioApi

    fun getLiveInfoListHolder(): LiveInfoListHolder

    fun getLiveInfoListHolder(channel: ILiveKitChannelComponentApi): LiveInfoListHolder

    fun getLiveInfoApi(): ILiveInfoApi

    fun getLiveInfoApi(channel: ILiveKitChannelComponentApi): ILiveInfoApi

    fun getVideoApi(): IVideoApi

    fun getVideoApi(channel: ILiveKitChannelComponentApi): IVideoApi

    fun getPreloadManager(type: Int = 0): IPreloadManager

    fun getPreloadManager(type: Int = 0, channel: ILiveKitChannelComponentApi): IPreloadManager

    /**
     * The result is nullable, so check it before adding it to a layout.
     */
    fun getVodPlayerStatisticDebugView(context: Context): View?

    fun addPlayerEntryPreloadListener(listener: IPlayerEntryPreloadListener)

    fun addPlayerEntryPreloadListener(
        listener: IPlayerEntryPreloadListener,
        channel: ILiveKitChannelComponentApi
    )

    fun removePlayerEntryPreloadListener(listener: IPlayerEntryPreloadListener)

    fun removePlayerEntryPreloadListener(
        listener: IPlayerEntryPreloadListener,
        channel: ILiveKitChannelComponentApi
    )

    fun setExternalConfigs(configs: ViewerConfigsFromExternal)

    /**
     * Unlike the other handler registrations, thunder listeners have no channel overload, and the
     * parameter accepts null.
     */
    fun addThunderEventHandler(listener: AbscThunderEventListener?)

    fun removeThunderEventHandler(listener: AbscThunderEventListener?)

    fun addAudienceEventHandler(handler: IAudienceEventHandler)

    fun addAudienceEventHandler(
        handler: IAudienceEventHandler,
        channel: ILiveKitChannelComponentApi
    )

    fun removeAudienceEventHandler(handler: IAudienceEventHandler)

    fun removeAudienceEventHandler(
        handler: IAudienceEventHandler,
        channel: ILiveKitChannelComponentApi
    )
}
