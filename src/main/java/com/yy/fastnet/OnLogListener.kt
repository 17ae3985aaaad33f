/*
 * Callback that receives single log lines, which may be null.
 */
package com.yy.fastnet

interface OnLogListener {
    fun onLog(log: String?)
}
