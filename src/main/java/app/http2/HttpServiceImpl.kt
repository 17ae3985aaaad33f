/*
 * Turns calls on annotated service interfaces into HTTP requests through a dynamic proxy. Each
 * call's method and parameter annotations are parsed into a RequestBuilder2. The built RequestImpl
 * gets its response type from the method's generic return type. The first adapter factory that
 * accepts that return type then converts the request into the value the caller receives.
 * HttpConfigImpl writes settings such as base URL mappings, timeouts, interceptors and extra
 * factories straight into this service's shared fields, and apply hands the service to
 * HttpManager. Each proxied call reads baseUrlMapping and convertToHttps when it runs, so changes
 * to them affect only later calls.
 */
package app.http2

import android.util.Log
import app.sdk.core.lifecycle.FileTransferLifecycle
import app.http.request.parser.HttpAnnotationParser
import app.sdk.util.ClazzTypeUtils
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import tv.athena.annotation.ServiceRegister
import tv.athena.http.CoroutineCallAdapterFactory
import tv.athena.http.api.IDns
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.http.api.IRequestInterceptor
import tv.athena.http.api.IResponseInterceptor
import tv.athena.http.api.RequestAdapter
import tv.athena.http.report.MetricsRespInterceptor

@ServiceRegister(serviceInterface = IHttpService::class)
class HttpServiceImpl : IHttpService, FileTransferLifecycle {

    var dns: IDns? = null
    /**
     * findAdapterAfter tries factories in list order, and the two added in init come first, so a
     * factory added through config gets a turn only for return types both built-in factories
     * decline.
     */
    val requestAdapterFactories = Collections.synchronizedList(mutableListOf<RequestAdapter.Factory>())
    val requestInterceptors = Collections.synchronizedList(mutableListOf<IRequestInterceptor>())
    val responseInterceptors = Collections.synchronizedList(mutableListOf<IResponseInterceptor>())
    /**
     * Stays null until the first putBaseUrlMapping and is passed as is to the annotation parser on
     * every call.
     */
    var baseUrlMapping: MutableMap<String, String>? = null
    var useLog = false
    var useCache = false
    var retryCount: Int = 0
    var cacheMaxAge: Long = 0L
    var convertToHttps = false
    /**
     * Held in seconds, since setConnectTimeout converts with toSeconds, while readTimeout and
     * writeTimeout are held in milliseconds.
     */
    var connectTimeout = 10L
    var readTimeout = 10000L
    var writeTimeout = 10000L

    init {
        requestAdapterFactories.add(HttpAdapterFactory())
        requestAdapterFactories.add(CoroutineCallAdapterFactory.create())
    }

    /**
     * Returns a bare RequestImpl with only the response type set; its URL, method and body are not
     * filled in here.
     */
    override fun <T> buildRequest(resultType: Class<T>): IRequest<T> {
        val request = RequestImpl<T>()
        request.responseType = resultType
        return request
    }

    override fun config(): IHttpService.IHttpConfig = HttpConfigImpl(this)

    override fun <T> create(service: Class<T>): T {
        ClazzTypeUtils.validateService(service)

        // Every call on the returned object reaches the handler below, and the cast to T holds
        // because the proxy implements exactly the one interface passed in.
        return Proxy.newProxyInstance(
            service.classLoader,
            arrayOf(service),
            object : InvocationHandler {
                override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any {
                    // Methods declared by Object are answered by the handler itself
                    if (method.declaringClass == Any::class.java) {
                        // Reflection passes null args for a method without parameters, so an empty
                        // array is spread in that case.
                        return method.invoke(this, *(args ?: emptyArray<Any>()))
                    }
                    return invokeMethod(method, args)
                }
            }
        ) as T
    }

    private fun invokeMethod(method: Method, args: Array<Any>?): Any {
        // end holds the time before parsing starts, and elapse is measured from it, so the logged
        // cost covers annotation parsing and build but not the adapter lookup.
        val end = System.currentTimeMillis()
        val methodAnnotations = method.annotations
        val parameterAnnotationsArray = method.parameterAnnotations
        val parameterTypes = method.genericParameterTypes
        val requestBuilder = RequestBuilder2<Any>()

        // Every method annotation goes to applyHttpMethod together with the current baseUrlMapping
        // and convertToHttps flag.
        for (methodAnnotation in methodAnnotations) {
            HttpAnnotationParser.applyHttpMethod(
                requestBuilder,
                methodAnnotation,
                baseUrlMapping,
                convertToHttps
            )
        }

        // parameterAnnotations, genericParameterTypes and args each hold one entry per declared
        // parameter, so index i lines them up; a method with no parameters has an empty array
        // here, and the loop does nothing.
        for (i in parameterAnnotationsArray.indices) {
            if (args != null) {
                HttpAnnotationParser.applyParameters(
                    requestBuilder,
                    parameterAnnotationsArray[i],
                    parameterTypes[i],
                    args[i]
                )
            }
        }

        val returnType = method.genericReturnType
        val request = requestBuilder.build()
        // The same declared generic return type supplies the response type here and then selects
        // the adapter in findAdapter.
        request.responseType = ClazzTypeUtils.getCallResponseType(returnType)
        val elapse = System.currentTimeMillis() - end
        Log.d("HttpService", "cost = $elapse ")
        // The proxied method returns whatever adapt produces, with the adapter's types left
        // unchecked as Any.
        return findAdapter<Any, Any>(returnType, methodAnnotations).adapt(request)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <R, T> findAdapter(type: Type, annotations: Array<Annotation>): RequestAdapter<R, T> {
        return findAdapterAfter(null, type, annotations)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <R, T> findAdapterAfter(skipPast: RequestAdapter.Factory?, type: Type, annotations: Array<Annotation>): RequestAdapter<R, T> {
        // indexOf gives -1 when skipPast is null or not in the list, so the scan starts at 0; with
        // skipPast at index 1 it starts at 2.
        val start = requestAdapterFactories.indexOf(skipPast) + 1
        var i = start
        // The size is read once, so a factory added during the scan is not consulted on this call.
        var count: Int = requestAdapterFactories.size
        while (i < count) {
            val adapterEnhancedFactory = requestAdapterFactories[i]
            // A factory declines a type by returning null, and the first non-null adapter is
            // returned.
            val result = adapterEnhancedFactory.get(type, annotations, this)
            if (result != null) {
                return result as RequestAdapter<R, T>
            }
            i++
        }
        // Thrown when every factory after skipPast declined the type, and it propagates out of the
        // proxied call.
        throw IllegalArgumentException("Could not find request adapter ")
    }

    override fun init() {

    }

    override fun release() {

    }


    /**
     * Every setter writes directly into the wrapped service and returns this for chaining. Each
     * interface override delegates to its Impl counterpart, except setConnectTimeout, which writes
     * the field itself.
     */
    class HttpConfigImpl(val httpService: HttpServiceImpl) : IHttpService.IHttpConfig {

        fun addRequestAdapterFactoryImpl(requestAdapterFactory: RequestAdapter.Factory): HttpConfigImpl {
            httpService.requestAdapterFactories.add(requestAdapterFactory)
            return this
        }

        fun addRequestInterceptorImpl(vararg requestInterceptor: IRequestInterceptor): HttpConfigImpl {
            httpService.requestInterceptors.addAll(requestInterceptor)
            return this
        }

        fun addResponseInterceptorImpl(vararg interceptor: IResponseInterceptor): HttpConfigImpl {
            httpService.responseInterceptors.addAll(interceptor)
            return this
        }

        fun convertToHttpsImpl(convertToHttps: Boolean): HttpConfigImpl {
            httpService.convertToHttps = convertToHttps
            return this
        }

        fun dnsImpl(dns: IDns): HttpConfigImpl {
            httpService.dns = dns
            return this
        }

        fun putBaseUrlMappingImpl(key: String, url: String): HttpConfigImpl {
            if (httpService.baseUrlMapping == null) {
                // Created lazily as a synchronized LinkedHashMap, which keeps insertion order; put
                // replaces the URL for a key that is already present.
                httpService.baseUrlMapping = Collections.synchronizedMap(LinkedHashMap())
            }
            httpService.baseUrlMapping?.put(key, url)
            return this
        }

        fun readTimeoutImpl(readTimeout: Long, unit: TimeUnit): HttpConfigImpl {
            // Stored in milliseconds, so readTimeout(10, TimeUnit.SECONDS) stores 10000.
            httpService.readTimeout = unit.toMillis(readTimeout)
            return this
        }

        fun reportMatrixReturnCodeImpl(dimension: Int): HttpConfigImpl {
            // Appends a new MetricsRespInterceptor on every call, so calling this twice registers
            // two of them.
            httpService.responseInterceptors.add(MetricsRespInterceptor(dimension))
            return this
        }

        fun setCacheMaxAgeImpl(cacheMaxAge: Long): HttpConfigImpl {
            httpService.cacheMaxAge = cacheMaxAge
            return this
        }

        fun setCurrentRetryCountImpl(retryCount: Int): HttpConfigImpl {
            httpService.retryCount = retryCount
            return this
        }

        fun useCacheImpl(useCache: Boolean): HttpConfigImpl {
            httpService.useCache = useCache
            return this
        }


        fun useLogImpl(useLog: Boolean): HttpConfigImpl {
            httpService.useLog = useLog
            return this
        }


        fun writeTimeoutImpl(writeTimeout: Long, unit: TimeUnit): HttpConfigImpl {
            httpService.writeTimeout = unit.toMillis(writeTimeout)
            return this
        }


        override fun addRequestAdapterFactory(requestAdapterFactory: RequestAdapter.Factory): IHttpService.IHttpConfig {
            addRequestAdapterFactoryImpl(requestAdapterFactory)
            return this
        }

        override fun addRequestInterceptor(vararg requestInterceptor: IRequestInterceptor): IHttpService.IHttpConfig {
            addRequestInterceptorImpl(*requestInterceptor)
            return this
        }

        override fun addResponseInterceptor(vararg interceptor: IResponseInterceptor): IHttpService.IHttpConfig {
            addResponseInterceptorImpl(*interceptor)
            return this
        }

        override fun convertToHttps(convertToHttps: Boolean): IHttpService.IHttpConfig {
            convertToHttpsImpl(convertToHttps)
            return this
        }

        override fun dns(dns: IDns): IHttpService.IHttpConfig {
            dnsImpl(dns)
            return this
        }

        override fun putBaseUrlMapping(reflect: String, mappingUrl: String): IHttpService.IHttpConfig {
            putBaseUrlMappingImpl(reflect, mappingUrl)
            return this
        }

        override fun readTimeout(readTimeout: Long, unit: TimeUnit): IHttpService.IHttpConfig {
            readTimeoutImpl(readTimeout, unit)
            return this
        }

        override fun reportMatrixReturnCode(dimension: Int): IHttpService.IHttpConfig {
            reportMatrixReturnCodeImpl(dimension)
            return this
        }

        override fun setCacheMaxAge(cacheMaxAge: Long): IHttpService.IHttpConfig {
            setCacheMaxAgeImpl(cacheMaxAge)
            return this
        }

        override fun setConnectTimeout(connectTimeout: Long, unit: TimeUnit): IHttpService.IHttpConfig {
            // toSeconds truncates, so 1500 milliseconds stores 1 and anything under 1000
            // milliseconds stores 0.
            httpService.connectTimeout = unit.toSeconds(connectTimeout)
            return this
        }

        override fun setCurrentRetryCount(retryCount: Int): IHttpService.IHttpConfig {
            setCurrentRetryCountImpl(retryCount)
            return this
        }

        override fun useCache(useCache: Boolean): IHttpService.IHttpConfig {
            useCacheImpl(useCache)
            return this
        }

        override fun useLog(useLog: Boolean): IHttpService.IHttpConfig {
            useLogImpl(useLog)
            return this
        }

        override fun writeTimeout(writeTimeout: Long, unit: TimeUnit): IHttpService.IHttpConfig {
            writeTimeoutImpl(writeTimeout, unit)
            return this
        }

        override fun apply(): IHttpService {
            // HttpManager receives this same instance, so settings changed after apply still land
            // on the object it holds.
            HttpManager.init(httpService)
            return httpService
        }
    }
}
