/*
 * Coroutine exception handler registered under the key passed in; it only logs each exception it
 * receives and does not rethrow it.
 */
package tv.athena.live.beauty.component.effect

import app.beauty.util.BeautyLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 协程异常处理器：捕获协程异常并打印错误日志。
 */
class UserCoroutineExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    /**
     * 处理协程异常，打印错误日志。
     * @param context 协程上下文
     * @param exception 捕获到的异常
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // All errors share one tag and message, so the throwable is the only detail that tells
        // them apart.
        BeautyLog.logErrorThrowable(
            "EffectComponentViewModel",
            "[mUserCoroutineHandler] coroutine error",
            exception,
        )
    }
}
