/*
 * Logs every coroutine exception passed to it, with its stack trace, under the view model's log
 * tag, and does nothing more with it.
 */
package tv.athena.live.beauty.component.matting

import app.beauty.util.BeautyLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Coroutines use it as their exception handler only when it is built with
 * CoroutineExceptionHandler.Key.
 */
internal class UserCoroutineHandler(key: CoroutineExceptionHandler.Key): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        BeautyLog.logErrorThrowable("MattingComponentViewModel", "[mUserCoroutineHandler] coroutine error", exception)

    }
}
