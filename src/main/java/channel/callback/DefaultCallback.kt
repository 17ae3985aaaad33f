/*
 * No-op ResultCallback; subclasses override only the handlers they need.
 */
package channel.callback

open class DefaultCallback<T> : ResultCallback<T> {
    override fun onSuccess(result: T) {

    }

    override fun onFailure(code: Int, msg: String?) {

    }
}
