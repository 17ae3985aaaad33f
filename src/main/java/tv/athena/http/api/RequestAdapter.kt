package tv.athena.http.api

import java.lang.reflect.Type

/**
 * Adapts a Java interface method call into an HTTP call.
 *
 *
 *
 * Instances are created by [factories][Factory] passed into
 * [IHttpService.IHttpConfig.addRequestAdapterFactory].
 *
 *
 *
 * For example, given an instance for a response type like `CompletableFuture<User>`,
 * the adapter could work with the [IRequest] to make the call and then return a
 * `CompletableFuture<User>` representation which will provide the deserialized `User`
 * instance when the response arrives.
 *
 * responseType 用来返回真正的返回参数类型， 因为我的RequestAdapter 返回的参数可能是经过包装的 如：Call、 Flowable、Disposable
 *
 */
interface RequestAdapter<R, T> {
    /**
     * Returns an instance of response type use for deserialization.
     */
    fun responseType(): Type

    /**
     * Returns an instance of T which is the adaptation of [request].
     *
     * @param request Get the current request for converting
     */
    fun adapt(request: IRequest<R>): T

    /**
     * Each factory is asked with a method's return type and annotations, and returns null for
     * types it cannot handle instead of throwing. For Call<User>, an adapter's responseType()
     * would be User, and adapt() would wrap the request in a Call.
     */
    abstract class Factory {
        /**
         * Returns a [RequestAdapter] for the supplied return type and annotations or null
         * if it can't be handled by this factory.
         *
         * @param returnType Get the return object process
         * @param annotations Get the annotation described in the function
         * @param retrofit the http service instance
         */
        abstract operator fun get(
                returnType: Type,
                annotations: Array<Annotation>,
                retrofit: IHttpService
        ): RequestAdapter<*, *>?
    }
}
