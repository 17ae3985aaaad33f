package app.strings

object StringsKt {
    /**
     * Null, empty, and strings that trim() reduces to nothing all count as blank.
     */
    @JvmStatic
    fun isBlank(str: String?): Boolean = str == null || str.trim().isEmpty()
}
