/*
 * Runs a function on the Default dispatcher in a GlobalScope coroutine and hands its result or
 * exception to callbacks on separately chosen contexts, by default Main. The chained setters store
 * callbacks and contexts, then run or runDelay starts the work. Callbacks run in child coroutines
 * launched after the function returns. With no error callback, the exception is rethrown inside a
 * Main coroutine.
 */
package tv.athena.util.taskexecutor


import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The function receives its own coroutine scope, so it can check isActive or launch children.
 */
class CoroutinesTask<T>(private val mHeavyFunction: (CoroutineScope) -> T) {

    companion object {
        @JvmField
        val mainContext: CoroutineContext = Dispatchers.Main
        private val metaContext: CoroutineContext = Dispatchers.Default
    }

    private var onError: ((Throwable) -> Unit)? = null
    private var onResponse: ((T) -> Unit)? = null

    private var errorContext: CoroutineContext = mainContext
    private var responseContext: CoroutineContext = mainContext
    /**
     * No setter changes this, so work always starts on the Default dispatcher.
     */
    private var workContext: CoroutineContext = metaContext

    fun setErrorContext(contextType: CoroutineContext): CoroutinesTask<T> {
        errorContext = contextType
        return this
    }

    fun setResponseContext(contextType: CoroutineContext): CoroutinesTask<T> {
        responseContext = contextType
        return this
    }

    fun setOnError(onError: (Throwable) -> Unit): CoroutinesTask<T> {
        this.onError = onError
        return this
    }

    fun setOnResponse(onResponse: (T) -> Unit): CoroutinesTask<T> {
        this.onResponse = onResponse
        return this
    }

    fun run(): JobHandle? {
        return this.runDelay(0)
    }

    /**
     * The time is in milliseconds and passes to delay. With 0, as from run, the function starts at
     * once.
     */
    fun runDelay(time: Long): JobHandle? {
        var subject: Job? = null
        try {
            subject = GlobalScope.launch(workContext) {
                if (!this.isActive) return@launch
                delay(time)
                try {
                    val value = mHeavyFunction(this)
                    // The callback is a child of the work coroutine, so cancelling that job before
                    // it starts also drops the callback.
                    onResponse?.let { f -> launch(responseContext) { f(value) } }
                } catch (e: Exception) {
                    // Without an error handler the exception is rethrown on the main dispatcher
                    if (onError?.let { launch(errorContext) { it(e) } } == null) {
                        launch(mainContext) { throw e }
                    }
                }
            }
        } catch (e: Exception) {
            // This handles failures thrown by launch itself, using the same fallback to Main.
            if (onError?.let { GlobalScope.launch(errorContext) { it(e) } } == null) {
                GlobalScope.launch(mainContext) { throw e }
            }
        }
        return JobHandle(subject)
    }
}
