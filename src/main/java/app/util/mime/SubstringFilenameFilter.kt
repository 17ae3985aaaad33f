package app.util.mime

import java.io.File
import java.io.FilenameFilter

/**
 * To filter for substring
 */
class SubstringFilenameFilter : FilenameFilter {
    /**
     * The substring.
     */
    lateinit var keyword: String

    // Accepts names whose lower-case form contains the keyword
    override fun accept(f: File, name: String): Boolean {
        // Only the name is lower-cased, so a keyword with capitals never matches. An unset keyword
        // throws.
        return name.lowercase().indexOf(keyword) != -1
    }
}
