/*
 * Turns calls on a dynamic proxy interface into request adapters built from annotations. invoke
 * answers Object methods itself and passes every other call to buildCall. buildCall picks the
 * adapter type from the OldPbServiceMeta and NewPbServiceMeta annotations, checking the method
 * first and then the class. It then fills the adapter in order: class metadata, method metadata,
 * the request argument and the response type. Retry and timeout settings come from PbCallOptions
 * annotations on the method.
 */
package app.request.adapter

import android.text.TextUtils
import app.log3.AthLiveLogger
import app.rpc.pb.meta.NewPbServiceMeta
import app.rpc.pb.meta.OldPbServiceMeta
import app.rpc.pb.meta.PbCallOptions
import com.google.protobuf.nano.MessageNano
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

/**
 * @des method -> Call
 */
internal class PbRequestInvocationHandler : InvocationHandler {

    /**
     * Every call on the proxy, other than the Object methods, goes through buildCall, so each
     * invocation returns a new call built from the method's annotations.
     */
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any {
        // equals and hashCode use the proxy's identity, and any other Object method gets a
        // descriptive string, so none of them builds a call.
        if (method?.declaringClass == Any::class.java) {
            return when (method?.name) {
                "equals" -> proxy === args?.getOrNull(0)
                "hashCode" -> System.identityHashCode(proxy)
                else -> "$TAG proxy@${Integer.toHexString(System.identityHashCode(proxy))}"
            }
        }
        return buildCall(method, args)
    }

    fun buildCall(method: Method?, args: Array<out Any>?): RequestAdapter2<MessageNano> {
        // getCall runs first because the adapter's type decides which metadata the later steps
        // apply.
        return getCall(method).apply {
            applyClassMeta(method, this)
            applyMethodMeta(method, this)
            applyArgs(args, this)
            applyResponseType(method, this)
        }
    }

    /**
     * 获取泛型返回值，传递
     */
    @Suppress("UNCHECKED_CAST")
    fun applyResponseType(method: Method?, call: RequestAdapter2<MessageNano>) {

        // For a method returning, for example, X<MyResp>, MyResp is set as the response class; a
        // return type without type arguments sets nothing.
        when (val genericReturnType = method?.genericReturnType) {
            is ParameterizedType -> {
                // 只有这里是ParameterizedType才能获取到泛型参数
                if (genericReturnType.actualTypeArguments.isNotEmpty()) {
                    call.setClazz(genericReturnType.actualTypeArguments[0] as Class<MessageNano>)
                }
            }
        }
    }


    fun applyClassMeta(method: Method?, call: RequestAdapter2<MessageNano>) {
        val declaringClass = method?.declaringClass
        // An OldCallAdapter looks only for NewPbServiceMeta on the class, and any other adapter
        // looks only for OldPbServiceMeta, matching the pairing made in selectCall.
        val classServiceMetAnnotation = if (call is OldCallAdapter<*>) {
            declaringClass?.declaredAnnotations?.firstOrNull {
                it is NewPbServiceMeta
            }
        } else {
            declaringClass?.declaredAnnotations?.firstOrNull {
                it is OldPbServiceMeta
            }
        }

        when {
            // The class-level serverName goes to its own setter, separate from the method-level
            // one set in applyMethodMeta.
            classServiceMetAnnotation is OldPbServiceMeta && call is DebugRequestAdapter<*> -> {
                call.setDeclaringClassServerName(classServiceMetAnnotation.serverName)
            }

            classServiceMetAnnotation is NewPbServiceMeta && call is OldCallAdapter<*> -> {
                val metaInfo = OldCallAdapter.DeclaringClassServiceMetaInfo(
                    classServiceMetAnnotation.serviceType,
                    classServiceMetAnnotation.max,
                    classServiceMetAnnotation.min,
                    classServiceMetAnnotation.packType,
                    classServiceMetAnnotation.uriOpId
                )
                call.setDeclaringClassServiceMetaInfo(metaInfo)
            }
        }
    }


    fun applyArgs(args: Array<out Any>?, call: RequestAdapter2<MessageNano>) {
        // Only the first argument is used, and it must be a MessageNano; with no arguments no
        // request is set.
        if (args.isNullOrEmpty().not()) {
            call.setRequest(args!![0] as MessageNano)
        }
    }

    fun applyMethodMeta(method: Method?, call: RequestAdapter2<MessageNano>) {
        val annotations = method?.declaredAnnotations
        val nameFromFunc = method?.name

        // Strategy 2 stays in place when the method has no PbCallOptions annotation.
        call.setRetryStrategy(2)

        // Each option annotation overwrites the retry range, timeout and strategy, so when several
        // are present the last one processed wins.
        annotations?.forEach {
            when (it) {
                is PbCallOptions.Timeout -> {
                    // Timeout keeps the default strategy but clears any range an earlier Retry
                    // set.
                    call.setRetryRange(null)
                    call.setTimeout(it.timeout)
                    call.setRetryStrategy(2)
                }
                is PbCallOptions.Retry -> {
                    call.setRetryRange(it.retryRange)
                    call.setTimeout(it.timeout)
                    call.setRetryStrategy(4)
                }
                is PbCallOptions.Single -> {
                    call.setRetryRange(null)
                    // Single forces a zero timeout and strategy 1.
                    call.setTimeout(0)
                    call.setRetryStrategy(1)
                }
                is OldPbServiceMeta -> {
                    // Service metadata is applied only when it matches the adapter type, so
                    // NewPbServiceMeta on a DebugRequestAdapter is ignored.
                    if (call is DebugRequestAdapter<*>) {
                        call.setFuncName(
                            if (TextUtils.isEmpty(it.funcName)) {
                                // A blank funcName in the annotation falls back to the interface
                                // method's own name.
                                nameFromFunc
                            } else {
                                it.funcName
                            }
                        )
                        call.setServerName(it.serverName)
                    }
                }
                is NewPbServiceMeta -> {
                    if (call is OldCallAdapter<*>) {
                        // The annotation's max and min are passed on as the service and job
                        // numbers.
                        call.setServiceType(it.serviceType)
                        call.setServiceNumber(it.max)
                        call.setJobNumber(it.min)
                        call.setPackType(it.packType)
                        call.setUriOpId(it.uriOpId)
                    }
                }

            }
        }
    }


    /**
     * 方法上可能使用OldPbServiceMeta或NewPbServiceMeta，类上可能使用一个
     */
    fun getCall(method: Method?): RequestAdapter2<MessageNano> {

        val methodMeta = method?.declaredAnnotations?.firstOrNull {
            it is OldPbServiceMeta
        }
        val newMethodMeta = method?.declaredAnnotations?.firstOrNull {

            it is NewPbServiceMeta
        }

        // Method-level annotations win; the class is consulted only when the method has neither
        // annotation.
        selectCall(methodMeta, newMethodMeta)?.let {
            return it
        }

        val declaringClass = method?.declaringClass
        val classMeta = declaringClass?.declaredAnnotations?.firstOrNull {
            it is OldPbServiceMeta
        }
        val newClassMeta = declaringClass?.declaredAnnotations?.firstOrNull {

            it is NewPbServiceMeta
        }

        selectCall(classMeta, newClassMeta)?.let {
            return it
        }

        AthLiveLogger.error(
            TAG,
            "getCall exception, method:${method?.name}, class:${declaringClass?.name}", null
        )
        // Reached only when neither the method nor its class carries either annotation; the error
        // is logged before throwing.
        throw IllegalArgumentException("必须至少在类或者方法使用OldPbServiceMeta或NewPbServiceMeta注解")
    }

    companion object {

        const val TAG = "PbRequestInvocationHandler"

        internal fun selectCall(
            oldMeta: Annotation?,
            newMeta: Annotation?,
        ): RequestAdapter2<MessageNano>? {
            // Old metadata alone gives a DebugRequestAdapter, new alone gives an OldCallAdapter,
            // and both give a DebugRequestAdapter. Neither gives null, so getCall can try the
            // class level.
            if (oldMeta != null && newMeta == null) {
                return DebugRequestAdapter()
            }
            if (oldMeta == null && newMeta != null) {
                return OldCallAdapter()
            }
            if (oldMeta != null && newMeta != null) {
                //同时存在的时候使用DebugRequestAdapter
                return DebugRequestAdapter()
            }
            return null
        }


    }
}
