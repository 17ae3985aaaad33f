/*
 * Logs uncaught coroutine exceptions, with their throwable, under the PromotionManage tag; once
 * placed in a coroutine context it acts as that context's exception handler.
 */
package tv.athena.live.beauty.component.common.promotion

import app.beauty.util.BeautyLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Keyed by CoroutineExceptionHandler, so a context lookup for that key finds this element.
 */
class CoroutineErrorHandler : AbstractCoroutineContextElement(
    CoroutineExceptionHandler
), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        BeautyLog.logErrorThrowable("PromotionManage", "[mUserCoroutineHandler] coroutine error", exception)
    }

}
