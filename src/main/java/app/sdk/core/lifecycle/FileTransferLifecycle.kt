package app.sdk.core.lifecycle

/**
 * Start and stop hooks of a service that the service locator hands out.
 */
interface FileTransferLifecycle {
    fun init()

    fun release()
}
