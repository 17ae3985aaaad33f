/*
 * Listener contract with start and stop notifications, neither taking arguments.
 */
package app.transfer.callback

/**
 *简述:状态监听回调
 */
interface StateListener {
    fun onStart()

    fun onStop()
}
