package app.beauty.config

/**
 * Subclasses must implement all five callbacks, since none has a default body.
 */
abstract class EventCallback {

    abstract fun onResult(resultAbsoluteDirPath: String?)

    abstract fun onError(errorCode: Int, errorMsg: String?)

    abstract fun onProgress(progress: Int)

    abstract fun onCancel()

    abstract fun onComplete()


}
