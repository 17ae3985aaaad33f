package com.yy.mshowpro.app.base.signle

import android.os.Looper
import common.sdk.infra.app.AppRuntime
import app.init.info.AppVersionInfo as AppVersion
import com.bratevik.api.mobile.YYHandlerMgr as AthProtoBus
import app.sdk.proto.handler.MessageHandler as AthProtoHandler
import com.bratevik.api.IProtoMgr as ProtoSdk
import app.mic.message.SessEvents as SessEvent
import app.core.service.ServiceLocator
import app.config2.CompatParam
import platform.base.live.signal.config.SignalConfig
import platform.base.live.user.info.UserInfo
import platform.base.live.user.info.UserInfoManager
import tv.athena.klog.api.KLog
import tv.athena.live.signalapi.IAthProtoMgr
import tv.athena.live.streambase.api.IYLKEngineApi
import tv.athena.live.streambase.model.YLKInitParams

class InitSignalTask {

    private val app = AppRuntime.application()

    /**
     * appId is read from AppRuntime on every access, not cached.
     */
    companion object {
        val appId: Int
            get() = AppRuntime.appInfo().appId()

        // The name the service channel reads it under: the app id is the service type of its
        // requests.
        fun getServiceType(): Int = appId
    }

    private fun initSignal() {
        KLog.i("initSdk==InitSignalTask", "initSignal")

        val config = SignalConfig.Params()

        config.productId = "yym260and"

        config.version = AppVersion.getVersion()
        config.clientType = 1
        config.envType = 0
        config.accountType = "cuid"
        config.debug = true

        // If no IAthProtoMgr service is registered, init is skipped silently and no config is
        // applied.
        ServiceLocator.getService(IAthProtoMgr::class.java)?.run {
            this.init(app, config)
        }


    }

    private fun registerEvent() {
        AthProtoBus.create().run {
            // The handler is bound to the main looper, so onJoin is delivered on the UI thread.
            attachTarget(object : AthProtoHandler(Looper.getMainLooper()) {
                @AthProtoHandler.Message(message = 20001)
                fun onJoin(event: SessEvent.SessJoinRes?) {
                    // A null join result is logged as an error instead of being ignored.
                    event?.run {
                        KLog.i(
                            "initSdk==InitSignalTask", "[onJoin]" +
                                    " mAsid: ${mAsid}" +
                                    " mRootSid: ${mRootSid}" +
                                    " subSid: ${subSid}" +
                                    " getTopSid: ${topSid}" +
                                    " getASid: ${aSid}" +
                                    " isSuc: ${isSuc}" +
                                    " errId: ${errId}" +
                                    " mErrInfo: ${errInfo}"
                        )
                    } ?: run {
                        KLog.e("initSdk==InitSignalTask", "[onJoin] SessEvent.ETSessJoinRes = null")
                    }
                }
            })
            // One bus instance watches login, session, service and report, so the single attached
            // handler sees all four.
            ProtoSdk.getInstance().login().watch(this)
            ProtoSdk.getInstance().session().watch(this)
            ProtoSdk.getInstance().service().watch(this)
            ProtoSdk.getInstance().report().watch(this)
        }

        // Only the uid is set, converted to a string from the last login info.
        UserInfoManager.getInstance().update(UserInfo().apply {
            setUid(AppRuntime.lastLoginInfo().uid().toString())
        })
    }

    /**
     * initSignal runs first, so IAthProtoMgr gets its config before the bus handler and ProtoSdk
     * watchers are registered.
     */
    fun init() {
        initSignal()
        registerEvent()
    }

    /**
     * The start's signal task: the signal SDK (init), then the engine's init over it, under the
     * app's id, the engine room's scene (1021), the product and its version. Marked first, the
     * engine's init starts its signal layer (SignalManager.initSignal: the service channel's
     * builder, the session watched by the handler manager that ServiceLocator hands out);
     * updateNewParams inits an engine that has not been.
     */
    fun initAll() {
        init()
        ServiceLocator.getService(IYLKEngineApi::class.java)?.run {
            setInitProtoSDK()
            val params = YLKInitParams(app, appId, 1021, false, "yym260and", "yym260and", AppVersion.getVersion(), CompatParam())
            updateNewParams(params, false)
        }
    }
}
