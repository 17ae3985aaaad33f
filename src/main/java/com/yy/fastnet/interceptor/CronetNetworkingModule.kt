/*
 * Holds one process-wide Cronet engine and request-finished listener in companion state shared by
 * all instances. Constructing a module builds the engine only if none exists, then always replaces
 * the shared listener. releaseEngine drops and shuts down the engine, so the next construction
 * builds a new one. Callers that read cronetEngine or getRequestBuilder get null until a module
 * has been constructed. Two single-thread executors serve Cronet callbacks: a default one and a
 * cellular one.
 */
package com.yy.fastnet.interceptor

import android.content.Context
import com.yy.fastnet.FastNet
import com.yy.fastnet.NamedThreadFactory
import org.chromium.net.ExperimentalCronetEngine
import org.chromium.net.ExperimentalUrlRequest
import org.chromium.net.RequestFinishedInfo
import org.chromium.net.UrlRequest
import tv.athena.klog.api.KLog
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CronetNetworkingModule(
    context: Context,
    isDebug: Boolean, config: FastNet.Config, listener: RequestFinishedInfo.Listener?,
    forceCronet: Boolean = false
) {
    companion object {
        const val TAG: String = "FastNet-CronetNetworkingModule"
        /**
         * A single thread, so all default-executor callbacks and uploads run one after another.
         */
        private val executorService = Executors.newSingleThreadExecutor(
            NamedThreadFactory(
                "CronetNetworking-"
            )
        )

        /**
         * Created lazily, only when a caller first asks for a non-default network type.
         */
        private val mCellularExecutorService: ExecutorService by lazy {
            Executors.newSingleThreadExecutor(
                NamedThreadFactory(
                    "CronetNetworking-cellular"
                )
            )
        }

        private var mCronetEngine: ExperimentalCronetEngine? = null

        private var sListener: RequestFinishedInfo.Listener? = null

        val listener: RequestFinishedInfo.Listener?
            get() {
                return sListener
            }

        val cronetEngine: ExperimentalCronetEngine?
            get() {
                return mCronetEngine
            }

        /**
         * Only -1 selects the default executor; any other value, for example 0, returns the
         * cellular executor.
         */
        fun getExecutor(networkType: Long = -1): Executor {
            return if (networkType == -1L) {
                executorService
            } else {
                mCellularExecutorService
            }
        }

        /**
         * Synchronized with releaseEngine on the companion, so the null check and creation cannot
         * interleave with a release; while an engine exists, the arguments of later calls are
         * ignored.
         */
        @Synchronized
        private fun initializeCronetEngine(
            context: Context, isDebug: Boolean, forceCronet: Boolean = false,
            config: FastNet.Config
        ) {
            KLog.i(TAG, "initializeCronetEngine $mCronetEngine")
            if (mCronetEngine == null) {
                val engineBuilder = CronetUtil.constructNormalCronetEngineBuilder(
                    context,
                    isDebug, config
                )
                mCronetEngine =
                    CronetUtil.constructCronetEngine(context, isDebug, forceCronet, engineBuilder)
            }
        }

        /**
         * Returns null before the engine exists, and always binds callbacks to the default
         * executor, never the cellular one.
         */
        fun getRequestBuilder(
            url: String,
            callback: UrlRequest.Callback
        ): ExperimentalUrlRequest.Builder? {
            return mCronetEngine?.newUrlRequestBuilder(
                url,
                callback,
                executorService
            )
        }

        @Synchronized
        fun releaseEngine() {
            KLog.i(TAG, "releaseEngine")
            // Drops the reference and shuts the old engine down; the next construction builds a new engine.
            val engine = mCronetEngine
            mCronetEngine = null
            // Cronet's shutdown throws IllegalStateException when it cannot shut down, for example
            // while requests are in flight; the error is only logged, and the reference is already
            // cleared.
            try {
                engine?.shutdown()
            } catch (e: IllegalStateException) {
                KLog.i(TAG, "releaseEngine shutdown failed: $e")
            }
        }
    }

    /**
     * The listener is overwritten even when an existing engine was kept, so the most recently
     * constructed module decides which listener new requests get.
     */
    init {
        initializeCronetEngine(
            context,
            isDebug, forceCronet, config
        )
        sListener = listener
    }
}
