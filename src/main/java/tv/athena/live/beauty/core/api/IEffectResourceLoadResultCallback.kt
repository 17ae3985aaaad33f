/*
 * Single-method callback that receives the ready state once effect resources finish loading.
 */
package tv.athena.live.beauty.core.api

import tv.athena.live.beauty.core.api.bean.BeautyDataReadyState

fun interface IEffectResourceLoadResultCallback {

    fun onLoadResult(state: BeautyDataReadyState)

}
