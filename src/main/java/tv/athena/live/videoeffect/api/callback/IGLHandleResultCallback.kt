/*
 * Single-method callback that receives a result of type T, which may be null.
 */
package tv.athena.live.videoeffect.api.callback

/**
 * GL 线程调用回调
 */
public fun interface IGLHandleResultCallback<in T> {
    public fun onResult(result: T?)
}
