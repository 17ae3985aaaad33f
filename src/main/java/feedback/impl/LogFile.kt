/*
 * Sorts in descending timestamp order: timestamps 5 and 9 sort as 9 then 5.
 */
package feedback.impl

class LogFile : Comparable<LogFile> {

    var timestamp: Long = 0

    override fun compareTo(logFile: LogFile): Int {
        return when {
            logFile.timestamp > this.timestamp -> 1
            logFile.timestamp < this.timestamp -> -1
            else -> 0
        }
    }
}
