/*
 * Declares the callbacks a listener receives for player texture frames, each frame arriving as a
 * possibly null OfpPlayerTextureFrame.
 */
package tv.athena.live.videoeffect.api

import tv.athena.live.videoeffect.api.bean.OfpPlayerTextureFrame

interface IPlayerTextureListener {

    /**
     * 初始化
     */
    fun onInit()
    /**
     * 通知当前配置信息
     */
    fun onFrameConfig(frame: OfpPlayerTextureFrame?)

    /**
     * 采样一个画面，回调到此函数中，每次回调到此函数中就是一帧视频
     */
    fun onFrameDraw(drawTexture: OfpPlayerTextureFrame?)

    /**
     * 销毁时调用此函数
     */
    fun onDestroy()
}
