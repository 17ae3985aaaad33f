package app.util.format

/**
 * Formats this string with [args]; returns it unchanged when [args] is empty or formatting fails.
 */
@Suppress("unused")
inline fun String.formatCompat(vararg args: Any?): String {
    return try {
        // With no args the text is returned unformatted, so "%%" stays doubled.
        if (args.size != 0) {
            this.format(*args)
        } else {
            this
        }
    } catch (e: Exception) {
        this
    }
}
