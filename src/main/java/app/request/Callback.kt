/*
 * Declares a single-method callback that receives a possibly null result of type T.
 */
package app.request

interface  Callback<T> {
    fun onResult(result: T?)
}
