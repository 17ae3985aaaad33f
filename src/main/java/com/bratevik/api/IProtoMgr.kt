package com.bratevik.api

import android.content.Context
import lib.proto.api.init.config.InitConfig
import app.codec.Protocol2
import lib.proto.api.report.ProtoReport
import lib.proto.api.report.QosReport
import app.mic.message.MessageHandler
import app.fetch.protocol.MicStateListener
import java.util.concurrent.Executor

interface IProtoMgr {
    /**
     * Both context and config are nullable at the type level.
     */
    fun init(context: Context?, config: InitConfig?)
    fun getProtoType(): Int
    fun makeTraceId(): String?
    fun getLinkMode(): Int
    fun getSvc(): MicStateListener?
    fun getReport(): ProtoReport?
    fun getLogin(): Protocol2?
    fun getVersion(): String?
    fun release()
    /**
     * The result is a nullable Boolean, so callers must handle null apart from false.
     */
    fun isInited(): Boolean?
    fun deInit()
    fun getQosReport(): QosReport?
    fun getSess(): MessageHandler?
    fun setExecutor(executor: Executor?)
}
