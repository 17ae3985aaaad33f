/*
 * Used with a sort, it orders files by the time mapped for each, and compare only looks values up
 * in the map.
 */
package app.feedback.log

import java.io.File

/**
 * Orders files by their time in the given map, latest first; files without a time count as 0.
 */
class FileTimeComparator(fileList: Map<File, Long>) : Comparator<File> {
    private val fileTimes: Map<File, Long>

    init {
        fileTimes = fileList
    }

    override fun compare(lhs: File?, rhs: File?): Int {
        // A null file or one absent from the map gets time 0, so it sorts after any file with a
        // positive time.
        val flhs = lhs == null || !fileTimes.containsKey(lhs)
        val frhs: Boolean = rhs == null || !fileTimes.containsKey(rhs)

        var lhsTime: Long = 0
        var rhsTime: Long = 0

        try {
            if (!flhs) {
                lhsTime = fileTimes.get(lhs)!!.toLong()
            }
        } catch (e: Exception) {
        }

        try {
            if (!frhs) {
                rhsTime = fileTimes.get(rhs)!!.toLong()
            }
        } catch (e: Exception) {
        }

        // For times 5 and 3 this returns -1, placing the file with time 5 first.
        if (lhsTime > rhsTime) {
            return -1
        } else if (lhsTime < rhsTime) {
            return 1
        } else {
            return 0
        }
    }
}
