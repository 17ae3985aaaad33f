/*
 * Composes two untyped one-argument functions: invoke returns outer applied to the result of
 * inner.
 */
package tv.athena.util

import kotlin.jvm.internal.Lambda

class EitherKtCompose1(private val inner: (Any?) -> Any?,
                       private val outer: (Any?) -> Any?) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = outer(inner(p1))
}
