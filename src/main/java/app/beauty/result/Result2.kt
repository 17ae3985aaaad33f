/*
 * Failure extends Result2 of Nothing, so through covariance one Failure fits any Result2 type.
 */
package app.beauty.result

/**
 * Outcome of an operation: either a [Success] carrying a value or a [Failure] with error details.
 */
sealed class Result2<out T> {
    /**
     * Null for every Failure and also for a Success holding null, so null alone does not tell the
     * two cases apart.
     */
    val valueOrNull: T?
        get() = (this as? Success<T>)?.value

    abstract fun describe(): String

    /**
     * The JVM name avoids a clash with the getter the valueOrNull property already generates under
     * this name.
     */
    @JvmName("valueOrNullOf")
    fun getValueOrNull(): T? = valueOrNull

    fun getOrNull(): T? = valueOrNull

    class Success<out T>(val value: T) : Result2<T>() {
        /**
         * Reports only whether the value is null, while toString prints the value itself.
         */
        override fun describe(): String = "Success(value is ${if (value == null) "null" else "notNull"})"
        override fun toString(): String {
            return "Success(value=$value)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success<*>) return false

            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }


    }

    data class Failure(
        val errorCode: Int = -1,
        val errorMessage: String? = "",
        val throwable: Throwable? = null
    ) : Result2<Nothing>() {
        /** The parameter names the request callbacks pass. */
        constructor(errMsg: String?) : this(-1, errMsg)
        /**
         * A call with one string resolves to the one-argument constructor; both give code -1 with
         * that message.
         */
        constructor(msg: String?, errorCode: Int = -1) : this(errorCode, msg)

        /**
         * A call with one Int, such as 5, gives code 5, an empty message and no throwable.
         */
        constructor(returnCode: Int) : this(returnCode, "")

        val msg: String? get() = errorMessage

        override fun describe(): String = toString()
    }
}
