/*
 * Declares the engine-wide API: app and scene ids, init parameter updates, an outer HandlerThread,
 * ThunderBolt and ProtoSDK setup and teardown, the HTTP runner, a global BC flag and an audio file
 * player factory. IYLKEngineApi$$AxisBinder supplies it as YLKEngineApiImpl.
 */
package tv.athena.live.streambase.api

import android.content.Context
import android.os.HandlerThread
import m.thunder.core.media.PlayerEvents
import sdk.http.model.IHttpRunner
import app.config2.SignalInitParams
import app.config2.ThunderInitParams
import tv.athena.live.streambase.model.YLKInitParams

interface IYLKEngineApi {

    val yLKInitParams: YLKInitParams?

    val curAppId: Int

    val sceneId: Int

    fun setAppIds(appId: Int, sceneId: Int) : Int

    fun setAppIdsV2(appId: Int, sceneId: Int) : Int

    fun switchAppId(context: Context, appId: Int, uid: Long) : Int

    fun updateNewParams(thirdPartParams: YLKInitParams?, upADPlayerParam: Boolean) : Boolean

    /**
     * Overload taking isInitSuccess and needAdPlayer separately, where the other takes a single
     * upADPlayerParam flag.
     */
    fun updateNewParams(thirdPartParams: YLKInitParams?, isInitSuccess: Boolean, needAdPlayer: Boolean) : Boolean

    fun setLiveKitConfigAppKeyPrefix(prefix: String?)

    fun setOuterHandlerThread(isOuterThread: HandlerThread?)

    fun setInitThunderBolt(isUse: Boolean)


    /**
     * Overload that also passes an openLogFile value.
     */
    fun setInitThunderBolt(isUse: Boolean, openLogFile: Int)

    fun runInitThunderBolt(thunderInitParams: ThunderInitParams?): Boolean
    fun setDeInitThunderBolt()

    fun runInitProtoSDK(initParams: SignalInitParams?)
    fun setInitProtoSDK()

    fun setGlobalBCFlag(open : Boolean)
    fun setHttpRunner(runner: IHttpRunner?)
    fun createAthAudioFilePlayer(): PlayerEvents?
}
