package app.beauty.util

/**
 * Runs a block only when every argument is non-null, passing the values to it with non-null types;
 * otherwise the block is skipped and null is returned. A null result cannot tell a skipped block
 * from a block that returned null.
 */
object Nullables {

    fun <T1 : Any, R> letIfNotNull(value: T1?, block: (T1) -> R): R? {
        return if (value != null) {
            block(value)
        } else null
    }

    /**
     * This overload only forwards to letIfNotNull2.
     */
    fun <T1 : Any, T2 : Any, R> letIfNotNull(value: T1?, value1: T2?, block: (T1, T2) -> R): R? =
        letIfNotNull2(value, value1, block)

    fun <T1 : Any, T2 : Any, R> letIfNotNull2(value: T1?, value1: T2?, block: (T1, T2) -> R): R? {
        return if (value != null && value1 != null) {
            block(value, value1)
        } else null
    }

    fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, R> letIfNotNull4(
        value: T1?, value1: T2?, value2: T3?, value3: T4?, block: (T1, T2, T3, T4) -> R
    ): R? {
        return if (value != null && value1 != null && value2 != null && value3 != null) {
            block(value, value1, value2, value3)
        } else null
    }
}
