package tv.athena.filetransfer.api

/**
 * Failure codes handed to IFileTransferCallback.onFailure and IMultipleFileTransferCallback.onSingleFail.
 */
object ErrorCode {
    /** A transfer for the same url is already queued. */
    const val EXITED = 1
    const val CREATE_TASK_FAIL = 2
    const val TRANSFER_FAIL = 3
    /** The transfer process went away. */
    const val TIMEOUT = 4
}
