/*
 * Logs each uncaught coroutine exception it receives under the LiveBeautyService tag and does not
 * rethrow it. The key passed in is CoroutineExceptionHandler.Key, which is how a coroutine context
 * finds this element as its handler.
 */
package tv.athena.live.beauty

import app.beauty.util.BeautyLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class BeautyExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        BeautyLog.logErrorThrowable(
            "LiveBeautyService",
            "beautyLifecycleCoroutineHandler coroutine error",
            exception
        )
    }
}
