/*
 * Declares the player engine contract: setup through initialize with app, scene and logging
 * settings, and teardown through deInitialize. Player handles, typed by the Marker alias of
 * AnnotatedMarker, are looked up, created and destroyed by VodPlayerKey. It also covers VOD
 * config, decoder-support queries, URL resolution, and a media downloader started from a P2P
 * source, an internal source or a URL. The interface also extends FileTransferLifecycle.
 */
package tv.athena.live.player

import android.content.Context
import android.os.Looper
import androidx.annotation.Keep
import app.settings2.Callback
import app.settings2.AnnotatedMarker as Marker
import app.settings2.Tag
import app.player.vodkey.VodConfigQryParam
import app.player.vodkey.VodPlayerCreateParams
import app.player.vodkey.VodPlayerKey
import f.l_2
import app.sdk.core.lifecycle.FileTransferLifecycle
import tv.athena.live.player.bean.InternalLiveDataSourceParam
import tv.athena.live.player.bean.P2pLiveDataSourceParam
import tv.athena.live.player.monitor.VodBizType
import java.util.HashMap

@Keep
interface IAthLivePlayerEngine : FileTransferLifecycle {

    val applicationContext: Context?

    val isDebugBuild: Boolean

    val version: String?

    fun initialize(
        isDebug: Boolean,
        isTest: Boolean,
        logLevel: Int,
        context: Context,
        appKey: String,
        appId: Long,
        sceneId: Int,
        product: String?,
        looper: Looper?,
        hasDspService: Boolean,
        productCode: String,
        map: HashMap<String, String>?,
        tag: Callback?
    )

    fun deInitialize()

    /**
     * Both lookups return a nullable Marker, and the second overload passes an existing handle
     * alongside the key.
     */
    fun getPlayer(key: VodPlayerKey): Marker?
    fun getPlayer(player: Marker?, key: VodPlayerKey): Marker?

    fun createPlayer(
        key: VodPlayerKey,
        isSingle: Boolean,
        playerType: Int,
        bizType: VodBizType,
        playCreateParams: VodPlayerCreateParams?
    ): Marker?

    /**
     * 销毁播放实例
     */
    fun destroyPlayer(player: Marker, key: VodPlayerKey, isSingle: Boolean)
    fun removePlayerUniqueKey(stream: String?, isChangedFluency: Boolean)
    fun setVodConfigs(map: HashMap<String, String>?)
    fun queryVodConfig(param: VodConfigQryParam?)
    fun startPlayerEngine(tag: String)
    fun stopPlayerEngine()


    /**
     * 直播软解配置
     */
    fun getDraco264Config(): Int

    fun getDraco265Config(): Int

    /**
     * These three capability checks report hardware H.264, hardware H.265 and AV1 decode support
     * as plain Booleans.
     */
    fun isSupportH264HwDecode(): Boolean

    fun isSupportH265HwDecode(): Boolean

    fun isSupportAV1Decode(): Boolean

    fun getDracoAV1Config(): Int

    fun setLogCallback(tag: Tag?)

    fun updateUserIpStack(ipStack: Long)
    fun updateAppIdAndSceneId(appVersion: String, culResId: Long)

    fun isTestEnv(): Boolean

    /**
     * Both URL methods map an input URL to a nullable String, so callers must handle a null
     * result.
     */
    fun getRedirectUrl(url: String): String?
    fun getPlayingUrl(url: String): String?


    //准备创建mediaDownLoader对象
    fun initMediaDownloader()

    fun startDownloadMedia(p2pLiveDataSourceParam: P2pLiveDataSourceParam)

    fun startDownloadMedia(liveDataSourceParams: InternalLiveDataSourceParam)

    /**
     * stopDownloadMedia takes no argument, so it names no particular source among the
     * startDownloadMedia overloads.
     */
    fun stopDownloadMedia()

    @l_2
    fun startDownloadMedia(url: String, forceCheckNet: Boolean)


    class Holder {}
}
