/*
 * Null-safe string checks exposed to Java as static methods.
 */
package app.strings

object StringUtils {
    /**
     * Trims first, so whitespace-only text counts as blank.
     */
    @JvmStatic
    fun isBlank(str: String?): Boolean = str == null || str.trim().isEmpty()

    @JvmStatic
    fun isEmpty(str: String?): Boolean = str.isNullOrEmpty()

    @JvmStatic
    fun isNullOrEmpty(str: String?): Boolean = str.isNullOrEmpty()
}
