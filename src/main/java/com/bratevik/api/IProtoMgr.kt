/*
 * Declares the protocol manager's contract: setup and teardown, protocol type, link mode, trace
 * ids and version, nullable module properties with matching non-null accessor functions, and a
 * static lookup through ServiceLocator.
 */
package com.bratevik.api

import android.content.Context
import app.core.service.ServiceLocator
import app.init.AppInfo
import app.codec.Protocol2
import app.signal.io.signal.SignalChannel
import app.signal.io.signal.SignalHandler
import app.mic.message.MessageHandler
import app.fetch.protocol.MicStateListener
import java.util.concurrent.Executor

interface IProtoMgr {
    fun init(context: Context?, config: AppInfo?)
    fun getProtoType(): Int
    fun makeTraceId(): String?
    fun getLinkMode(): Int
    val svc: MicStateListener?
    val report: SignalChannel?
    val login: Protocol2?
    fun getVersion(): String?
    fun release()
    fun isInited(): Boolean?
    fun deInit()
    val qosReport: SignalHandler?
    val sess: MessageHandler?
    fun setExecutor(executor: Executor?)

    // The names the start's signal task and the athena signal layer use: the one registered
    // manager, and its modules.
    fun login(): Protocol2 = login!!
    /**
     * The accessor functions login() through report() throw NullPointerException when their
     * backing property is null.
     */
    fun session(): MessageHandler = sess!!
    fun service(): MicStateListener = svc!!
    fun report(): SignalChannel = report!!

    companion object {
        /**
         * Throws NullPointerException if ServiceLocator returns null for IProtoMgr.
         */
        @JvmStatic
        fun getInstance(): IProtoMgr = ServiceLocator.getService(IProtoMgr::class.java)!!
    }
}
