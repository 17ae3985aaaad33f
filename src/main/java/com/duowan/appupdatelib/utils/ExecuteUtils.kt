/*
 * Runs Runnables off the caller's thread in one shared IO-dispatcher scope; the SupervisorJob
 * keeps one failing task from cancelling the others.
 */
package com.duowan.appupdatelib.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ExecuteUtils {
    companion object{

        private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

        fun execute(r: Runnable) {
            scope.launch {
                r.run()
            }
        }
    }
}
