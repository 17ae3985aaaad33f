package app.effect.io

import java.io.File

object FileTreeLogger {

    /**
     * Print a directory tree, [dir] is a file path
     */
    fun printDirectory(logTag: String, dir: String) {
        EffectLog.info(logTag, "printDir:")
        EffectLog.info(logTag, "├──$dir")
        printTree(logTag, dir)
    }

    /**
     * Logs the entries under [dir], indented by [deep], and walks into subdirectories
     */
    fun printTree(tag: String, dir: String, deep: Int = 0) {
        // Each level adds 4 and indent adds one more space, so top-level entries get 5 spaces and
        // the next level gets 9.
        val newDeep = deep + 4
        // listFiles() returns null for a path that is not a readable directory, so size is 0 and
        // nothing is logged below it.
        val size = File(dir).listFiles()?.size ?: 0
        File(dir).listFiles()?.forEachIndexed { index, file ->
            // the last entry gets the closing branch
            if (index == size - 1) {
                EffectLog.info(tag, "|${indent(newDeep)}└──${file.name}")
            } else {
                EffectLog.info(tag, "|${indent(newDeep)}├──${file.name}")
            }

            if (file.isDirectory) {
                printTree(tag, file.absolutePath, newDeep)
            }
        }
    }


    /**
     * Returns [count] + 1 spaces
     */
    fun indent(count: Int): String {
        var str = ""
        for (i in 0..count) {
            str += " "
        }
        return str
    }
}
