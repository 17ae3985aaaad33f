/*
 * Models a download outcome as in progress, failed, or succeeded with the downloaded file path,
 * each with a readable toString.
 */
package app.beauty.effect

sealed interface DownloadState {
    class SuccessState(val path: String) : DownloadState {
        override fun toString() = "Success(path=$path)"
    }

    object DownloadingState : DownloadState {
        override fun toString() = "Downloading"
    }

    object FailureState : DownloadState {
        override fun toString() = "Failure"
    }
}
