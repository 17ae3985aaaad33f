/*
 * Lets HTTP service methods declare a Deferred return type so callers can await results from
 * coroutines. get checks the declared type and returns an adapter, or null when the raw type is
 * not Deferred so other factories can handle it. Both adapters create a CompletableDeferred,
 * enqueue the request with a callback that completes it, and cancel the request if the deferred is
 * cancelled.
 */
package tv.athena.http

import app.http.util.TypeUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.RequestAdapter
import tv.athena.http.api.callback.ICallback
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class CoroutineCallAdapterFactory private constructor() : RequestAdapter.Factory() {

    /**
     * For example, Deferred<IResponse<User>> yields ResponseCallAdapter(User) and Deferred<User>
     * yields BodyCallAdapter(User), while a raw Deferred or a raw IResponse argument throws.
     */
    override fun get(returnType: Type, annotations: Array<Annotation>, httpService: IHttpService): RequestAdapter<*, *>? {
        if (Deferred::class.java != TypeUtils.getRawType(returnType)) {
            return null
        }
        return if (returnType is ParameterizedType) {
            val responseType = TypeUtils.getParameterUpperBound(0, returnType)
            if (IResponse::class.java.isAssignableFrom(TypeUtils.getRawType(responseType))) {
                if (responseType !is ParameterizedType) {
                    throw IllegalStateException("Response must be parameterized as Response<Foo> or Response<out Foo>")
                }
                ResponseCallAdapter<Any>(TypeUtils.getParameterUpperBound(0, responseType))
            } else {
                BodyCallAdapter<Any>(responseType)
            }
        } else {
            throw IllegalStateException("Deferred return type must be parameterized as Deferred<Foo> or Deferred<out Foo>")
        }
    }

    class BodyCallAdapter<T>(private val responseType: Type) :
        RequestAdapter<T, Deferred<T>> {

        override fun responseType(): Type {
            return responseType
        }

        override fun adapt(request: IRequest<T>): Deferred<T> {
            val deferred = CompletableDeferred<T>()
            // The handler runs on every completion, but only cancellation reaches the request, so
            // success or failure leaves it alone.
            deferred.invokeOnCompletion {
                if (deferred.isCancelled) {
                    request.cancel()
                }
            }
            request.enqueue(BodyCallback(deferred))
            return deferred
        }

        class BodyCallback<T>(private val deferred: CompletableDeferred<T>) : ICallback<T> {
            override fun onFailure(request: IRequest<T>, e: Throwable?) {
                // A null cause is replaced by a generic exception so the deferred still fails.
                deferred.completeExceptionally(e ?: Exception("http request error $request"))
            }

            override fun onResponse(response: IResponse<T>) {
                val result = response.getResult()
                // A null result fails the deferred instead of completing it; the cast to T is
                // unchecked, so a wrong type only surfaces where the caller uses the value.
                if (result != null) {
                    deferred.complete(result as T)
                } else {
                    deferred.completeExceptionally(Exception("http response error $response"))
                }
            }

        }
    }

    class ResponseCallAdapter<T>(private val responseType: Type) :
        RequestAdapter<T, Deferred<IResponse<T>>> {

        override fun responseType(): Type {
            return responseType
        }

        override fun adapt(request: IRequest<T>): Deferred<IResponse<T>> {
            val deferred = CompletableDeferred<IResponse<T>>()
            deferred.invokeOnCompletion {
                if (deferred.isCancelled) {
                    request.cancel()
                }
            }
            request.enqueue(ResponseCallback(deferred))
            return deferred
        }

        class ResponseCallback<T>(private val deferred: CompletableDeferred<IResponse<T>>) :
            ICallback<T> {
            override fun onFailure(request: IRequest<T>, e: Throwable?) {
                deferred.completeExceptionally(e ?: Exception("http request error $request"))
            }

            override fun onResponse(response: IResponse<T>) {
                // Unlike BodyCallback, this completes with the response even when its result is
                // null, leaving that check to the caller.
                deferred.complete(response as IResponse<T>)
            }
        }
    }

    companion object {
        @JvmStatic
        fun create() = CoroutineCallAdapterFactory()
    }
}
