/*
 * Receives either a result of type T or a failure as an integer code with an optional message.
 */
package app.request

interface ResultListener<T> {
    fun onSuccess(result: T)
    fun onFailure(error: Int, msg: String?)
}
