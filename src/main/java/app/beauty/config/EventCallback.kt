package app.beauty.config

/**
 * Subclasses must implement the first four callbacks; onComplete and onStart default to nothing.
 */
abstract class EventCallback {

    abstract fun onResult(resultAbsoluteDirPath: String?)

    abstract fun onError(errorCode: Int, errorMsg: String?)

    abstract fun onProgress(progress: Int)

    abstract fun onCancel()

    open fun onComplete() {}

    open fun onStart() {}


}
