/*
 * Two-case container: Left holds a nullable value and Right holds a value, and each equals only
 * the same case holding an equal value.
 */
package app.http.util

/**
 * Either 作为数据存放容器
 */
sealed class Either<out A, out B> {

    class Left<A>(var value: A?) : Either<A, Nothing>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Left<*>) return false

            if (value != other.value) return false

            return true
        }

        /**
         * A null Left value hashes to 0, consistent with equals.
         */
        override fun hashCode() = value?.hashCode() ?: 0

        override fun toString() = "Left(a=$value)"
    }

    class Right<out B>(val value: B) : Either<Nothing, B>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Right<*>) return false

            if (value != other.value) return false

            return true
        }

        override fun hashCode() = value?.hashCode() ?: 0

        override fun toString() = "Right(b=$value)"
    }

    /**
     * Declared as a member extension, so it is callable only where an Either is the receiver in
     * scope.
     */
    fun <Data> Data.toRight(): Right<Data> = Right(this)
}
