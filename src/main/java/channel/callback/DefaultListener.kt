/*
 * No-op ResultListener that discards every result, null included.
 */
package channel.callback

class DefaultListener<T> : ResultListener<T> {
    override fun onResult(result: T?) {

    }
}
