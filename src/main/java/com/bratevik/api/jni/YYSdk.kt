/*
 * Wraps a native signalling library: init loads c++_shared and yysignalsdk and calls the native
 * InitSDK, and the other instance methods hand events, configuration bytes and cache writes to the
 * NetworkCallback in mApi. Readers fall back to an empty byte array, or 0 for getISPType, when
 * mApi is null or throws, and writers log and swallow exceptions. onEvent does the same unless the
 * shared debug flag is set, when it lets exceptions through. The companion keeps that flag, the
 * retry limit and the static native entry points.
 */
package com.bratevik.api.jni

import app.buffer.NetworkCallback
import lib.proto.api.util.LibLoader
import log.Logger2

class YYSdk(var mApi: NetworkCallback?) {
    /**
     * Changed only by init: true after InitSDK returns 0, false after any other result, and left
     * as it was when no attempt gets that far.
     */
    var isInit = false
        private set

    external fun InitSDK(
        cfg: ByteArray?,
        enableUdb: Boolean
    ): Int

    fun init(cfg: ByteArray?, enableUdb: Boolean): Boolean {
        // Copies the shared limit so the loop does not consume it; with kMaxTry = 3 the
        // post-decrement test passes for 3, 2 and 1, giving at most three attempts.
        var kMaxTry = kMaxTry
        while (kMaxTry-- > 0) {
            // An UnsatisfiedLinkError from either load or from InitSDK itself is caught below and
            // starts the next attempt.
            try {
                LibLoader.load("c++_shared")
                LibLoader.load("yysignalsdk")
                Logger2.info(this, "loadLibrary success!")
                val ret = InitSDK(cfg, enableUdb)
                if (ret == 0) {
                    isInit = true
                } else {
                    Logger2.info(this, "loadLibrary failed, ret=$ret")
                    isInit = false
                }
                // Any attempt that reaches InitSDK ends the loop, so a nonzero result returns
                // false without a retry.
                return isInit
            } catch (e: UnsatisfiedLinkError) {
                Logger2.error(this, "loadLibrary failed, ${e.message}")
            }
        }
        return false
    }

    fun onEvent(sid: Int, subSid: Int, data: ByteArray) {
        if (mApi == null) {
            return
        }
        if (!mDebug) { // 异常的时候记录日志不影响其它流程
            try {
                mApi!!.onEvent(sid, subSid, data)
            } catch (e: Exception) {
                Logger2.info(
                    this,
                    "YYSDK onEvent, exception, mType=" + sid + " eType=" + subSid + " data.len=" + data.size
                )
                e.message?.let { Logger2.info(this, "YYSDK onEvent:$it") } ?: Logger2.info(
                    this,
                    "YYSDK onEvent, unknow exception:$e"
                )
            }
        } else { // debug的时候直接抛出
            mApi!!.onEvent(sid, subSid, data)
        }
    }

    fun onLog(log: ByteArray?) {
        // A null log fails the !!, and that exception is only printed as a stack trace, not sent
        // to Logger2.
        try {
            Logger2.info(null, String(log!!, Charsets.UTF_8))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * mDebug lives in the companion, so this changes onEvent's behaviour for every YYSdk instance.
     */
    fun setDebugMode(debug: Boolean) {
        mDebug = debug
    }

    /**
     * Falls back to an empty array, not null, when mApi is null or getHeader throws; dynDefLbs,
     * joinExtraReportData and getLbsIp follow the same pattern.
     */
    val cliConfig: ByteArray?
        get() {
            if (mApi != null) {
                try {
                    return mApi!!.getHeader()
                } catch (e: Exception) {
                    e.message?.let { Logger2.info(this, it) } ?: Logger2.info(this, "unknow exception")
                }
            }
            return "".toByteArray()
        }


    val dynDefLbs: ByteArray?
        get() {
            if (mApi != null) {
                try {
                    return mApi!!.getPayload()
                } catch (e: Exception) {
                    e.message?.let { Logger2.info(this, it) } ?: Logger2.info(this, "unknow exception")
                }
            }
            return "".toByteArray()
        }

    /**
     * Unlike the other readers, an exception here is dropped without logging and the result falls
     * back to 0.
     */
    fun getISPType(): Int {
        if (mApi != null) {
            try {
                return mApi!!.size()
            } catch (e: Exception) {
            }
        }
        return 0
    }

    val joinExtraReportData: ByteArray?
        get() {
            if (mApi != null) {
                try {
                    return mApi!!.readAll()
                } catch (e: Exception) {
                    e.message?.let { Logger2.info(this, it) } ?: Logger2.info(this, "unknow exception")
                }
            }
            return "".toByteArray()
        }
    fun cacheCliConfig(cliConfig: ByteArray?) {
        if (mApi != null) {
            try {
                mApi!!.write(cliConfig)
            } catch (e: Exception) {
                e.message?.let { Logger2.info(this, it) } ?: Logger2.info(this, "unknow exception")
            }
        }
    }


    fun cacheDynDefLbs(dynDefLbs: ByteArray?) {
        if (mApi != null) {
            try {
                mApi!!.setData(dynDefLbs)
            } catch (e: Exception) {
                e.message?.let { Logger2.info(this, it) } ?: Logger2.info(this, "unknow exception")
            }
        }
    }



    fun getLbsIp(selectType: Int): ByteArray? {
        if (mApi != null) {
            try {
                return mApi!!.read(selectType)
            } catch (e: Exception) {
                e.message?.let { Logger2.info(this, it) } ?: Logger2.info(this, "unknow exception")
            }
        }
        return "".toByteArray()
    }

    fun cacheLbsIp(selectType: Int, buffer: ByteArray?) {
        if (mApi != null) {
            try {
                mApi!!.writeAt(selectType, buffer)
            } catch (e: Exception) {
                e.message?.let { Logger2.info(this, it) } ?: Logger2.info(this, "unknow exception")
            }
        }
    }

    // update netinfo
    fun updateNetInfo() {
        // Logged before the null check, so the entry appears even when mApi is null and nothing is
        // forwarded.
        Logger2.info(this, "updateNetInfo")
        if (mApi != null) {
            try {
                mApi!!.updateNetInfo()
            } catch (e: Exception) {
                Logger2.info(this, "updateNetInfo: exception:$e")
            }
        }
    }

    companion object
    {
        // Whether to allow exceptions in debug mode
        private var mDebug = false
        // Shared, mutable limit read by each init call; zero or less makes init return false
        // without loading anything.
        var kMaxTry = 3
        @JvmField
        val version: ByteArray? = null

        @JvmStatic
        external fun DeInitSDK()

        @JvmStatic
        external fun getAllRows(kind: Int, id: Int): ByteArray?

        @JvmStatic
        external fun getLinkMode(): Int

        @JvmStatic
        external fun getProtoType(): Int

        @JvmStatic
        external fun getRow(kind: Int, subKind: Int, id: Int): ByteArray?

        @JvmStatic
        external fun makeTraceId(): ByteArray?

        @JvmStatic
        external fun queryInfo(kind: Int, subKind: Int, id: Long): ByteArray?

        @JvmStatic
        external fun sendRequest(kind: Int, subKind: Int, payload: ByteArray?): Int
    }
}
