/*
 * Shows the live program's mixed layout: each uid in the view model's VideoMixerData gets either a
 * video view or a hint view inside LiveProgramContainer. The video data LiveData drives
 * refreshPrograms, which adds, rebuilds or removes child views and tells the view model which uid
 * sits on which layer. The same data then goes to the container for sizing. The canvas type
 * LiveData switches the mix info feed on and off, and each mix info update is forwarded to the
 * view model.
 */
package com.yy.mshowpro.live.room.liveprogram

import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.annotation.DependencyHolder
import app.ui.binding.LiveProgramFragmentBinding
import com.pelmezo.livesdk.video.ThunderPlayerView
import com.pelmezo.livesdk.video.ThunderPreviewView
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer
import com.yy.mshowpro.R
import com.yy.mshowpro.live.room.repository.CanvasType
import live.program.core.LiveProgramViewModel
import live.program.core.VideoItemData
import live.program.core.VideoMixerData
import live.program.core.createMatchParentLayoutParams
import live.program.core.findChildByTag

class LiveProgramFragment : Fragment() {

    private var container: LiveProgramContainer? = null
    private var videoGroup: ViewGroup? = null
    private val viewModel by viewModels<LiveProgramViewModel> {
        DependencyHolder.viewModelFactory
    }

    /**
     * Kept as a field so the same instance can be removed when the canvas type changes.
     */
    private val mixInfoObserver = Observer<Lpfm2MshowServer.MixInfo> {
        viewModel.onMixInfoUpdated(it)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Resets view model state before any views for this binding are created.
        viewModel.clearAll()

        val binding = LiveProgramFragmentBinding.inflate(layoutInflater)
        this.container = binding.programLayout
        this.videoGroup = binding.programRoot

        viewModel.getVideoDataLiveData().observe(viewLifecycleOwner) {
            applyLayoutData(it, binding.programRoot)
        }

        // Mix info is observed only while the canvas is LIVE_CANVAS. Any other canvas drops the
        // observer, clears the views, stops remote video and gives the local preview back to the
        // room's own preview view (the program's own picture, now removed, held it).
        viewModel.getCanvasTypeLiveData().observe(viewLifecycleOwner) {
            if (it == CanvasType.LIVE_CANVAS) {
                viewModel.clearAll()
                viewModel.getMixInfoLiveData()?.observe(viewLifecycleOwner, mixInfoObserver)
            } else {
                viewModel.getMixInfoLiveData()?.removeObserver(mixInfoObserver)
                this.container?.removeAllViews()
                // stop all remote video when leaving the live canvas
                viewModel.stopAllRemoteVideo(true)
                parentFragment?.view?.findViewById<ThunderPreviewView>(R.id.live_room_preview)
                    ?.let { viewModel.setLocalPreview(it) }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pushes mix info already held by the LiveData, if any, to the view model once the view
        // exists.
        viewModel.getMixInfoLiveData()?.value?.let {
            viewModel.onMixInfoUpdated(it)
        }
    }

    /**
     * The own uid gets a local preview view, and every other uid a remote player bound to that
     * uid. Both are tagged with the uid so the container and findChildByTag can match them. For a
     * top-layer item the SurfaceView is ordered on top, so it draws above the other video
     * surfaces.
     */
    private fun addVideoView(data: VideoItemData) {
        val context = context ?: return
        if (data.uid == viewModel.getSelfUid()) {
            val view = ThunderPreviewView(context).apply {
                layoutParams = createMatchParentLayoutParams()
                tag = data.uid
            }
            container?.addView(view)
            viewModel.setLocalPreview(view)
            if (data.isTopLayer) {
                view.surfaceView.setZOrderOnTop(true)
                view.surfaceView.setZOrderMediaOverlay(true)
            }
        } else {
            val view = ThunderPlayerView(context).apply {
                layoutParams = createMatchParentLayoutParams()
                tag = data.uid
            }
            container?.addView(view)
            viewModel.setRemotePlayer(view, data.uid)
            if (data.isTopLayer) {
                val surfaceView = view.view as? SurfaceView
                surfaceView?.setZOrderOnTop(true)
                surfaceView?.setZOrderMediaOverlay(true)
            }
        }
    }

    private fun applyLayoutData(config: VideoMixerData, videoGroup: ViewGroup?) {
        videoGroup ?: return

        // Views are added or removed first; updateLayoutData then requests the measure and layout
        // pass that sizes them.
        refreshPrograms(config)
        container?.updateLayoutData(config)
    }

    private fun refreshPrograms(config: VideoMixerData) {

        // With nothing to show, every child view and remote stream is dropped and the hint view is
        // put back.
        if (config.isVideoEmpty) {
            container?.removeAllViews()
            // stop all remote video when there is no video to show
            viewModel.stopAllRemoteVideo(true)

            container?.ensureEmptyView()
            return
        }

        // when re-build layout, just remove views and stop render remote video stream
        // layout data will apply by container
        container?.removeEmptyView()
        // A rebuild clears all views and streams, so the loop below recreates every item.
        if (config.isReBuildLayout) {
            container?.removeAllViews()
            viewModel.stopAllRemoteVideo(true)
        }

        // add video frame views
        for (index in 0 until config.videoDataList.size) {
            val videoItem = config.videoDataList[index]
            // Playable items get a video view and others a not-supported hint. Either is added
            // only when findChildByTag returns null for that uid, so existing views stay and are
            // just repositioned by the container.
            if (videoItem.canPlay) {
                if (findChildByTag(container, videoItem.uid) == null) {
                    addVideoView(videoItem)
                    viewModel.putVideoLayer(videoItem.uid, videoItem.isTopLayer)
                }
                continue
            }

            if (findChildByTag(container, videoItem.uid) == null) {
                addNotSupportView(videoItem)
                viewModel.putVideoLayer(videoItem.uid, videoItem.isTopLayer)
            }
        }

        // remove video frame views if clear it
        for (uid in config.deleteUidSet) {
            val removeView = findChildByTag(container, uid) ?: continue
            container?.removeView(removeView)
            viewModel.stopRemoteVideo(uid, true)
            viewModel.removeVideoLayer(uid)
        }
    }

    private fun addNotSupportView(data: VideoItemData) {
        container?.let { container ->
            val view = LayoutInflater.from(context!!)
                .inflate(R.layout.live_program_not_support_play_video, container, false)
                .apply {
                    tag = data.uid
                }
            (view as? TextView)?.setHintText(data.repeatSupportVideo)

            // Top-layer hints are appended and drawn last. Others go to index 0, so they are drawn
            // beneath the views already there.
            if (data.isTopLayer) {
                container.addView(view)
            } else {
                container.addView(view, 0)
            }
        }
    }

    /**
     * Uses the repeat-video text when repeatSupportVideo is set, otherwise the generic
     * not-supported text.
     */
    private fun TextView.setHintText(isRepeatSupportVideo: Boolean) {
        val text = if (isRepeatSupportVideo) {
            this@LiveProgramFragment.context!!.resources.getString(R.string.live_program_repeat_video)
        } else {
            this@LiveProgramFragment.context!!.resources.getString(R.string.live_video_not_support_play)
        }

        this.text = text
    }
}
