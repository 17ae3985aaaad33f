/*
 * Sends a protobuf-nano request over the service channel and subscribes callers to server pushes.
 * Each routing value is taken from the adapter's own setter when it is non-zero (or not Normal),
 * and otherwise from DeclaringClassServiceMetaInfo. enqueue(ResultCallback) builds an operation,
 * records its resolved service type in EnvHolder.addedServiceTypes and submits it to
 * ServiceManager with a ResponseListener, which parses the reply into clazz or turns the error
 * into a FailureBody. enqueue(UnpackCallback) caches a PbBroadcast under a key and registers it,
 * and unregister takes that key back. Operations and broadcasts call the resolvers each time
 * instead of copying the fields, so a setter called after enqueue changes what they report later.
 */
package app.request.adapter

import app.log3.AthLiveLogger
import app.request.callback.ResultCallback
import app.request.callback.UnpackCallback
import app.request.env.EnvHolder
import app.retry.RetryCounter
import app.service.launch.Channel2
import app.service.launch.ServiceManager
import app.svc.request.OperationListener
import app.svc.request.ServiceBroadcast
import app.svc.request.UriOperation
import com.google.protobuf.nano.MessageNano
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.SuccessBody
import tv.athena.live.streambase.services.base.LaunchFailure
import tv.athena.live.streambase.services.base.Operation
import tv.athena.live.streambase.services.core.Pack
import tv.athena.live.streambase.services.core.Unpack

/**
 * Sends a PB request described by @NewPbServiceMeta over the service (signal) channel and hands
 * the answer, parsed into the declared response class, back to the caller; subscribes the
 * caller to a server push of that shape when it registers an UnpackCallback.
 */
class OldCallAdapter<RSP : MessageNano> : RequestAdapter2<RSP>() {

    /**
     * What @NewPbServiceMeta gives on the declaring interface; the method's own values win where
     * they are set.
     */
    data class DeclaringClassServiceMetaInfo(
        val serviceType: Int,
        val max: Int,
        val min: Int,
        val packType: Operation.PackType,
        val uriOpId: Int
    )

    /**
     * Stays null until setDeclaringClassServiceMetaInfo runs; each resolver then falls back to 0,
     * or to the current packType.
     */
    private var classMeta: DeclaringClassServiceMetaInfo? = null
    /**
     * Zero means unset here and in the next two fields, so a method cannot force 0 over a non-zero
     * class-level value.
     */
    private var serviceType = 0
    private var serviceNumber = 0
    private var jobNumber = 0
    /**
     * Normal is the unset marker, so a method cannot force Normal over a class-level pack type
     * that is not Normal.
     */
    private var packType = Operation.PackType.Normal
    private var uriOpId = 0

    fun setDeclaringClassServiceMetaInfo(info: DeclaringClassServiceMetaInfo) {
        classMeta = info
    }

    fun setServiceType(serviceType: Int) {
        this.serviceType = serviceType
    }

    fun setServiceNumber(max: Int) {
        serviceNumber = max
    }

    fun setJobNumber(min: Int) {
        jobNumber = min
    }

    fun setPackType(packType: Operation.PackType) {
        this.packType = packType
    }

    fun setUriOpId(uriOpId: Int) {
        this.uriOpId = uriOpId
    }

    /**
     * The declared service type, as the current service environment maps it.
     */
    private fun resolvedServiceType(): Int {
        // Example: method serviceType 0 with class-level 12 gives declared 12, which serviceEnv
        // then maps; with no classMeta, 0 is mapped.
        val declared = if (serviceType != 0) serviceType else classMeta?.serviceType ?: 0
        return EnvHolder.serviceEnv.getServiceType(declared)
    }

    private fun maxType() = if (serviceNumber != 0) serviceNumber else classMeta?.max ?: 0

    private fun minType() = if (jobNumber != 0) jobNumber else classMeta?.min ?: 0

    private fun packTypeValue() =
        if (packType != Operation.PackType.Normal) packType else classMeta?.packType ?: packType

    private fun uriOpIdValue() = if (uriOpId != 0) uriOpId else classMeta?.uriOpId ?: 0

    override fun enqueue(callback: ResultCallback<RSP>?) {
        super.enqueue(callback)
        // A non-zero uri op id, from the method or the class, selects the operation that also
        // implements UriOperation.
        val operation = if (uriOpIdValue() != 0) UriPbOperation(callback) else PbOperation(callback)
        // getOrPut stores an env only the first time a service type is seen, so the first env
        // recorded for that type is kept.
        EnvHolder.addedServiceTypes.getOrPut(operation.serviceType()) { EnvHolder.serviceEnv }
        AthLiveLogger.info(TAG, "enqueue $this, serviceType:${operation.serviceType()}")
        ServiceManager.getInstance().submitOperation(operation, ResponseListener(callback), retryCounter())
    }

    /**
     * Strategy 4 retries once per entry of the retry range, each try waiting that entry's time;
     * the others try once, within the timeout when one is given.
     */
    private fun retryCounter(): RetryCounter {
        val range = retryRange
        // Example: strategy 4 with range [2000, 4000] gives RetryCounter(2, 2000); strategy 4 with
        // a null or empty range falls through to the single try.
        return if (retryStrategy == 4 && range != null && range.isNotEmpty()) {
            RetryCounter(range.size, range[0])
        } else {
            // A timeout of 0 or below uses DEFAULT_TIMEOUT.
            RetryCounter(0, if (timeout > 0) timeout else DEFAULT_TIMEOUT)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun parse(unpack: Unpack): RSP {
        // Throws when clazz is unset or cannot be built without arguments; both callers of parse
        // catch that.
        val rsp = clazz!!.newInstance() as RSP
        // Malformed bytes make mergeFrom throw, which the callers turn into a failure or a log
        // line.
        MessageNano.mergeFrom(rsp, unpack.toArray())
        return rsp
    }

    override fun enqueue(callback: UnpackCallback<RSP?>?): String {
        val broadcast = PbBroadcast(callback)
        // The returned key is the only handle unregister accepts.
        val key = BroadcastCache.cacheBroadcast(broadcast)
        EnvHolder.addedServiceTypes.getOrPut(broadcast.serviceType()) { EnvHolder.serviceEnv }
        ServiceManager.getInstance().registerBroadcast(broadcast)
        AthLiveLogger.info(TAG, "register $key")
        return key
    }

    override fun unregister(key: String) {
        // An unknown key gives null, so nothing is unregistered, but the line is still logged.
        BroadcastCache.removeBroadcast(key)?.let {
            ServiceManager.getInstance().unregisterBroadcast(it)
        }
        AthLiveLogger.info(TAG, "unregister $key")
    }

    override fun toString(): String =
        "OldCallAdapter(request=$request, serviceType=$serviceType, max=${maxType()}, min=${minType()}, " +
            "packType=${packTypeValue()}, uriOpId=${uriOpIdValue()}, classMeta=$classMeta, clazz=$clazz, " +
            "timeout=$timeout, retryStrategy=$retryStrategy)"

    private open inner class PbOperation(private val callback: ResultCallback<RSP>?) : Operation() {
        /**
         * The request is captured when the operation is built, so a later change to request does
         * not reach this operation.
         */
        private val requestBody = request

        override fun serviceType() = resolvedServiceType()

        override fun getOpId() = this@OldCallAdapter.maxType()

        override fun getResponseNumber() = this@OldCallAdapter.minType()

        override fun getPackSize(pack: Pack): Long = try {
            pack.pushNoTag(MessageNano.toByteArray(requestBody))
            0L
        } catch (e: Exception) {
            // The exception is logged and turned into the negative return rather than thrown.
            AthLiveLogger.error(TAG, "pack failed: $requestBody", e)
            -10000L
        }

        /**
         * The answer reaches the caller through ResponseListener.
         */
        override fun onResponse(opId: Int, unpack: Unpack) {}

        /**
         * Null when the caller gave no callback.
         */
        override fun getListener(): Channel2? = callback?.getChannel()

        override fun getPackType() = packTypeValue()
    }

    private inner class UriPbOperation(callback: ResultCallback<RSP>?) : PbOperation(callback), UriOperation {
        override fun uriOpId() = uriOpIdValue()
    }

    private inner class ResponseListener(private val callback: ResultCallback<RSP>?) : OperationListener() {
        override fun onResult(opId: Int, minorType: Int, unpack: Unpack) {
            val rsp = try {
                parse(unpack)
            } catch (e: Exception) {
                AthLiveLogger.error(TAG, "parse failed, clazz:$clazz", e)
                // A reply that cannot be parsed reaches the caller as a ResponseError failure, and
                // the return keeps onSuccess from running.
                onFailure(LaunchFailure.ResponseError, "parse failed: ${e.message}")
                return
            }
            callback?.onSuccess(SuccessBody(rsp))
        }

        override fun onFailure(error: LaunchFailure, errorMsg: String?) {
            AthLiveLogger.warn(TAG, "request failed: $error $errorMsg, max:${maxType()}, min:${minType()}")
            // The failure code is the LaunchFailure ordinal, sent with the resolved max and min
            // types.
            callback?.onFailure(FailureBody(errorMsg, error.ordinal, null, maxType(), minType()))
        }
    }

    /**
     * A push of this service, max and min type: the callback may unpack it itself, otherwise it
     * gets the parsed message.
     */
    private inner class PbBroadcast(private val callback: UnpackCallback<RSP?>?) : ServiceBroadcast() {
        override fun serviceType() = resolvedServiceType()

        override fun maxType() = this@OldCallAdapter.maxType()

        override fun minType() = this@OldCallAdapter.minType()

        override fun onUnpack(unpack: Unpack) {
            // A null callback drops the push; true from onUnpack means the callback consumed the
            // raw data and no parsing is done.
            if (callback == null || callback.onUnpack(unpack)) {
                return
            }
            try {
                callback.onSuccess(SuccessBody(parse(unpack)))
            } catch (e: Exception) {
                // The callback is not told of a push that failed to parse.
                AthLiveLogger.error(TAG, "broadcast parse failed, clazz:$clazz", e)
            }
        }
    }

    companion object {
        private const val TAG = "OldCallAdapter"
        private const val DEFAULT_TIMEOUT = 5000L
    }
}
