package com.yy.mshowpro.framework.util

import android.os.Looper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import tv.athena.klog.api.KLog
import tv.athena.util.taskexecutor.CoroutinesTask

/**
 * On the main thread the task runs before this returns; from any other thread it is only queued,
 * so the caller goes on before it runs.
 */
internal fun ensureRunOnUiThread(task: () -> Unit) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        //Task in Main Thread, execute it in direct
        task()
    } else {
        //Task in background, switch to Main Thread then execute it
        GlobalScope.launch(CoroutinesTask.mainContext) { task.invoke() }
    }
}

internal fun ensureRunOnUiThreadBlocking(task: () -> Unit) {
    // Run directly here, because blocking the main thread to wait for work queued on that same
    // thread would never finish.
    if (Looper.getMainLooper() == Looper.myLooper()) {
        task()
    } else {
        // Block the calling thread until the task has run on Main Thread
        runBlocking(CoroutinesTask.mainContext) { task.invoke() }
    }
}

/**
 * Any exception is logged and turned into null, so a null result can also mean the task itself
 * returned null.
 */
internal inline fun <T> safeRun(task: () -> T): T? = runCatching(task).getOrElse {
    KLog.e("safeRun", "run failed", it)
    null
}
