/*
 * Extends the effect-forwarding player render with two single-slot listeners. onFrameConfig passes
 * the SEI bytes of a non-null frame to the SEI config listener, if one is set. onFrameDraw and
 * destroy do nothing here. Subclasses must implement setVideoPlayerLayout.
 */
package tv.athena.live.api.ofprender

import com.yy.transvod.player.common.VideoTextureFrame
import app.log3.AthLiveLogger
import tv.athena.live.videoeffect.api.render.IPlayerTextureRender

abstract class IPlayerLayoutRender(private val playerRender: IPlayerTextureRender): IPlayerRender(playerRender) {

    fun addLayoutChangeListener(listener: ILayoutChangeListener?) {
        AthLiveLogger.info(getTag(), "addLayoutChangeListener $listener")
        // Assigning replaces any earlier listener rather than adding one, and passing null clears
        // it.
        mILayoutChangeListener = listener
    }

    fun addSeiConfigListener(listener: ISeiConfigListener?) {
        AthLiveLogger.info(getTag(), "addSeiConfigListener $listener")
        mISeiConfigListener = listener
    }

    var mILayoutChangeListener: ILayoutChangeListener? = null
    var mISeiConfigListener: ISeiConfigListener? = null

    /**
     * 开发这设置视频布局刷新
     */
    abstract fun setVideoPlayerLayout(videoPlayerLayout: VideoPlayerLayout?)

    override fun getTag(): String {
        return "IPlayerLayoutRender"
    }

    override fun onFrameConfig(frame: VideoTextureFrame?)  {
        if (frame != null) {
            // A null frame is ignored, so the listener never sees SEI from a missing frame.
            mISeiConfigListener?.onSeiConfig(frame.sei)
        }

    }

    override fun onFrameDraw(frame: VideoTextureFrame?) {

    }

    override fun destroy() {

    }

}
