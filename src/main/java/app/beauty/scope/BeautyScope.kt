/*
 * Supplies one shared coroutine scope for beauty work on the Default dispatcher. Because of the
 * SupervisorJob, a failed child cancels neither its siblings nor the scope. The handler logs the
 * full stack trace of any uncaught exception from coroutines launched here.
 */
package app.beauty.scope

import android.util.Log
import app.beauty.util.BeautyLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal object BeautyScope {

    /**
     * Built by hand on AbstractCoroutineContextElement with the CoroutineExceptionHandler key, so
     * the scope's context finds it under the standard handler key.
     */
    private val beautyScopeExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // catch协程产生的未捕获异常
            BeautyLog.logError("BeautyScopeExceptionHandler", "onCatch: \n${Log.getStackTraceString(exception)}")
        }
    }

    /**
     * Nothing in this object cancels the scope, so it stays usable for the whole process.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob() + beautyScopeExceptionHandler)

}
