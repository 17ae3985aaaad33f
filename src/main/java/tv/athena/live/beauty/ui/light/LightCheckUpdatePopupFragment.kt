/*
 * Shows the update prompt for the light feature as a full-screen, transparent, untitled dialog
 * with a looping video and a confirm button. onCreateDialog shapes the window and blocks Back,
 * onCreateView inflates the layout, and onViewCreated reports an exposure, sizes the card and
 * video frame by device type, then starts the video. Confirm reports a click and dismisses, while
 * close only dismisses. Any dismissal clears the view model's dialog-shown flag in onDismiss, and
 * playback stops when the view is destroyed.
 */
package tv.athena.live.beauty.ui.light

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView

import tv.athena.live.beauty.R
import app.beauty.util.BeautyLog
import app.ui.dpToPx
import app.ui.setGone

import tv.athena.live.beauty.component.light.LightComponentViewModel
import tv.athena.live.beauty.ui.bridge.getAppRuntime

/**
 * viewModel may be null; every use goes through safe calls, so statistics and the shown-flag reset
 * are then skipped.
 */
class LightCheckUpdatePopupFragment(private val viewModel: LightComponentViewModel? = null) :
    DialogFragment() {

    companion object {
        private const val TAG = "LightCheckUpdatePopupFragment"
    }

    // The popup's views, looked up by id in the current view; null once it is gone.
    private val light_update_view: LinearLayout?
        get() = view?.findViewById(R.id.light_update_view)
    /**
     * Container frame whose size setupViews sets; its name differs only in letter case from the
     * VideoView below, so take care not to swap them.
     */
    private val light_check_video_View: FrameLayout?
        get() = view?.findViewById(R.id.light_check_video_View)
    private val light_check_video_view: VideoView?
        get() = view?.findViewById(R.id.light_check_video_view)
    private val light_check_video_cover: ImageView?
        get() = view?.findViewById(R.id.light_check_video_cover)
    private val check_update_confirm: TextView?
        get() = view?.findViewById(R.id.check_update_confirm)
    private val light_check_update_close: ImageView?
        get() = view?.findViewById(R.id.light_check_update_close)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setGravity(Gravity.CENTER)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // With a transparent background and MATCH_PARENT size, only the inflated card is
            // visible, centred by the layout.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setOnKeyListener(::onDialogKey)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bui_fragment_mobilelive_lightcheckupdate_view, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stopVideo()
    }

    /**
     * Runs for every dismissal path (close, confirm or any other dismiss call), so the
     * repository's shown flag is reset in one place.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel?.repository?.value?.changeUpdateDialogShow(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel?.statistics?.reportFillingLightDialogExposure()
        setupViews()
        setupVideo()
    }

    private fun setupVideo(){
        // start() is called before preparation ends; onVideoPrepared then turns on looping, starts
        // the player and hides the cover image.
        light_check_video_view?.setVideoPath("http://static.cdn.example/ZjNlNDg4ZGUtYzg4MS00YWFkLTk4ZjUtYzJiNTgxYmNhYWE4.mp4")
        light_check_video_view?.setOnPreparedListener(::onVideoPrepared)
        light_check_video_view?.setOnCompletionListener(::onVideoCompletion)
        light_check_video_view?.start()
        light_check_video_view?.setOnErrorListener(::onVideoError)
    }

    private fun setupViews() {
        check_update_confirm?.setOnClickListener(::onConfirmClick)
        light_check_update_close?.setOnClickListener(::onCloseClick)

        // Phones use a 361dp-tall card with a close button. Tablets use 290dp and hide the close
        // button, and since Back is consumed, confirm is then the only way to dismiss.
        var height = 361.dpToPx()
        if (getAppRuntime().isTablet()) {
            height = 290.dpToPx()
            light_check_update_close?.visibility = View.GONE
        }
        light_update_view?.run {
                // The params object is changed and then assigned back so the view requests a new
                // layout with the new size.
                val param = this.layoutParams
                param.height = height
                param.width = 291.dpToPx()
                this.layoutParams = param
        }

        // The video frame is 191dp tall on phones and 128dp on tablets, always 261dp wide, inside
        // the 291dp-wide card.
        var cardViewHeight = 191.dpToPx()
        if (getAppRuntime().isTablet()) {
            cardViewHeight = 128.dpToPx()
        }
        light_check_video_View?.run {
                val param = this.layoutParams
                param.height = cardViewHeight
                param.width = 261.dpToPx()
                this.layoutParams = param
        }
    }

    private fun stopVideo() {
        light_check_video_view?.stopPlayback()
    }

    /**
     * 视频装载好后开播
     */
    private fun onVideoPrepared(mp: MediaPlayer) {
        BeautyLog.logInfo(TAG, "OnPreparedListener.onPrepared")
        // With looping on, the player restarts by itself, so onVideoCompletion is not expected
        // during normal playback.
        mp.isLooping = true
        mp.start()
        // The cover image stays shown until the first frame is ready, and it stays if preparation
        // fails.
        light_check_video_cover?.setGone()
    }

    /**
     * 视频播放结束
     */
    private fun onVideoCompletion(mp: MediaPlayer?) {
        BeautyLog.logInfo(TAG, "OnCompletionListener.onCompletion:")
    }

    /**
     * 视频播放错误
     */
    private fun onVideoError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        BeautyLog.logInfo(TAG, "OnErrorListener.onError: what=$what, extra=$extra")
        // Returning true marks the error as handled, so VideoView shows no error dialog of its own
        // and does not call the completion listener.
        return true
    }

    private fun onCloseClick(view: View) {
        // The state-loss variant still dismisses when the host's state has already been saved.
        dismissAllowingStateLoss()
    }

    private fun onConfirmClick(view: View) {
        viewModel?.statistics?.reportFillingLightDialogClick()
        dismissAllowingStateLoss()
    }

    private fun onDialogKey(di: DialogInterface?, key: Int, event: KeyEvent?): Boolean {
        // Back is consumed for both key-down and key-up. Every other key returns false and gets
        // the dialog's default handling.
        return when (key) {
            KeyEvent.KEYCODE_BACK -> {
                // 拦截退出操作
                true
            }
            else -> {
                false
            }
        }
    }
}
