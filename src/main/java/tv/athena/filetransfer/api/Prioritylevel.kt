package tv.athena.filetransfer.api

/**
 * Queue priorities of a transfer waiting for a free slot; other values queue as LOW.
 */
object Prioritylevel {
    const val LOW = 0
    const val MIDDLE = 1
    const val HIGH = 2
}
