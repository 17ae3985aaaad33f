/*
 * Declares two no-argument hooks, both of which an implementer must supply.
 */
package tv.athena.live.videoeffect.api.adapter

/**
 * 开始/停止预览时回调的接口
 */
interface ThunderEventCallback{
    fun onStartPreview()
    fun onStopPreview()
}
