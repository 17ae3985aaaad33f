/*
 * Runs the live room screen. onCreate sets the shared view model up once per entry; onViewCreated
 * places the chat and program fragments, starts the camera preview, broadcast and program mixer,
 * then binds the beauty SDK, the controls and the observers. Leaving goes through leaveRoom,
 * reached from the close button, a failed publish or the off-screen timeout; it stops the preview
 * and releases the beauty SDK before popping the screen. onStop starts an off-screen countdown
 * that onStart cancels. Gallery picks are copied into the cache and emitted on pickedImagesFlow,
 * and the image permission request goes through PermissionHelper.
 */
package com.yy.mshowpro.live.room

import android.Manifest
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import app.annotation.DependencyHolder
import app.live.definition.FailedChoice
import app.live.definition.LoadingChoice
import app.live.nav.room.CameraApiWrapper
import app.live.nav.room.LiveRoomFragmentArgs
import app.live.nav.room.OrientationController
import app.permission.PermissionHelper
import app.ui.binding.LiveRoomFragmentBinding
import com.yy.mshowpro.R
import com.yy.mshowpro.focus.BeautyComponentVirtualManager
import com.yy.mshowpro.framework.dialog.select.view.SwitchToInternetDialog
import com.yy.mshowpro.framework.dialog.select.view.SwitchToNdiDialog
import com.yy.mshowpro.live.data.ConnectLiveRoomRepositoryType
import com.yy.mshowpro.live.room.beauty.LiveRoomBeautyDialog
import com.yy.mshowpro.live.room.chat.ChatFragment
import com.yy.mshowpro.live.room.liveprogram.LiveProgramFragment
import com.yy.mshowpro.live.room.repository.thunder.ThunderBolt
import com.yy.mshowpro.live.room.status.ChannelStatus
import com.yy.mshowpro.live.room.view.LiveRoomBeautyBottomDialog
import com.yy.mshowpro.live.room.view.LiveRoomMoreBottomDialog
import com.yy.mshowpro.live.room.view.LiveRoomMorePopupDialogFragment
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import lib.android.tool.toast.ClipboardHelper
import thunder.adapter.ThunderAdapter
import tv.athena.klog.api.KLog
import tv.athena.live.beauty.component.beauty.api.IBeautyComponentApi
import tv.athena.live.beauty.component.matting.api.IMattingComponentApi
import app.beauty.panel.params.PanelShowParams

/**
 * The live room: the camera preview and the live program, the controls (mic, beauty, matting,
 * more, rotate, close), the chat, the live timer, status and video stats. It is entered from a
 * program (number or QR code) with its JoinLiveInfo; the live starts once the account is logged
 * in, and the beauty SDK is bound to the camera here.
 */
class LiveRoomFragment : Fragment() {

    /**
     * Read from the fragment's arguments on first access; joinLiveInfo is used only when the view
     * model is set up in onCreate.
     */
    private val args: LiveRoomFragmentArgs by NavArgsLazy(LiveRoomFragmentArgs::class, FragmentArgsProvider(this))

    /**
     * Created on first access with the factory DependencyHolder holds.
     */
    val viewModel: LiveRoomViewModel by createViewModelLazy(
        LiveRoomViewModel::class,
        LiveRoomFragmentViewModelsDefault2(LiveRoomFragmentViewModelsDefault1(this)),
        factoryProducer = { DependencyHolder.viewModelFactory }
    )

    /**
     * Non-null only between onCreateView and onDestroyView; clearing it there keeps the destroyed
     * view from being held.
     */
    private var binding: LiveRoomFragmentBinding? = null

    /**
     * Kept so the exact instance registered in onViewCreated can be unregistered in onDestroyView.
     */
    private var mattingCallbacks: MattingFragmentCallbacks? = null

    /**
     * The Lazy is held on its own so onDestroy can test isInitialized and release only a
     * controller that was actually created.
     */
    private val orientationControllerLazy = lazy { OrientationController() }
    private val orientationController by orientationControllerLazy

    /** The images picked in the gallery, as files in the app's cache (see GalleryPickerProvider). */
    val pickedImagesFlow = MutableSharedFlow<List<String>>(extraBufferCapacity = 1)

    /**
     * Registered in a property initializer because AndroidX requires registration before the
     * fragment is created. Uris that fail to copy are dropped by mapNotNull.
     */
    val pickImageLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
            val paths = uris.mapNotNull { copyToCache(it) }
            // tryEmit never suspends; the flow keeps no replay, so with no collector the list is
            // dropped.
            pickedImagesFlow.tryEmit(paths)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The room's state outlives a rotation with the view model, so it is set up once per entry
        // (and again after the process was restarted, when the shared state is gone).
        if (savedInstanceState == null || LiveRoomViewModel.getJoinLiveInfoStatic() == null) {
            viewModel.initViewModel(args.joinLiveInfo)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LiveRoomFragmentBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is set in onCreateView, so this returns only if that did not run.
        val binding = binding ?: return
        // The chat is added only on first creation; after a recreation the fragment manager
        // restores it, and adding it again would place a second one. commitNow attaches it before
        // the code below runs.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.live_room_chat_container, ChatFragment())
                .commitNow()
        }
        // Inflated on each view creation, before the program fragment is placed, because every
        // onViewCreated gets a fresh view with a fresh stub.
        binding.liveProgramStub.inflate()
        // Tested by container rather than by savedInstanceState, so a restored program fragment is
        // kept.
        if (childFragmentManager.findFragmentById(R.id.live_room_program_container) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.live_room_program_container, LiveProgramFragment())
                .commitNow()
        }

        // The local view is attached first; then the preview, broadcast and program mixer start in
        // that order on each view creation, rotations included.
        viewModel.attachLocalView(binding.liveRoomPreview)
        viewModel.startPreview()
        viewModel.startLiveBroadcast()
        viewModel.startPgmMixer()
        bindBeauty(binding)
        // Registered recursively, so the callbacks also see fragments nested below the child
        // fragments.
        mattingCallbacks = MattingFragmentCallbacks(this).also {
            childFragmentManager.registerFragmentLifecycleCallbacks(it, true)
        }


        bindControls(binding)
        observeRoom(binding)
    }

    /** The beauty SDK over the camera: focus on the preview, the effect and matting panels. */
    private fun bindBeauty(binding: LiveRoomFragmentBinding) {
        // Runs in the view's lifecycle scope, so binding is cancelled if the view is destroyed
        // before it completes.
        viewLifecycleOwner.lifecycleScope.launch {
            BeautyComponentVirtualManager.bindCameraFocus(
                viewLifecycleOwner.lifecycle,
                requireContext(),
                binding.cameraFocusContainer,
                childFragmentManager,
                CameraApiWrapper(viewModel.getCameraController()),
                binding.liveRoomScale.touchEventDelegate,
                ThunderAdapter(ThunderBolt.thunderEngine),
                GalleryPickerProvider(this@LiveRoomFragment)
            )
            // The preview started in onViewCreated: focus turns on with it, and the effects join it.
            BeautyComponentVirtualManager.notifyStartPreview(true)
        }
    }

    private fun bindControls(binding: LiveRoomFragmentBinding) {
        binding.liveRoomClose.setOnClickListener { leaveRoom() }
        binding.liveRoomMic.setOnClickListener { viewModel.toggleMic() }
        // GONE, not INVISIBLE, so the hidden chat also gives up its layout space.
        binding.liveRoomChatToggle.setOnClickListener {
            val chat = binding.liveRoomChatContainer
            chat.visibility = if (chat.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.liveRoomMore.setOnClickListener {
            // Emitting true hides the room's controls, because the same flow is collected by the
            // VisibilityCollector in observeRoom.
            viewModel.getPublishStateFlow().tryEmit(true)
            LiveRoomMoreBottomDialog(viewModel).show(childFragmentManager, "LiveRoomMoreBottomDialog")
        }
        // A long press gives the quick popup (canvas, camera) beside the button.
        binding.liveRoomMore.setOnLongClickListener {
            // The popup is placed just under the button: a button whose top left is at (40, 900)
            // on screen, with height 120, puts it at (40, 1020). Returning true consumes the long
            // press, so the click does not fire as well.
            val location = IntArray(2)
            it.getLocationOnScreen(location)
            LiveRoomMorePopupDialogFragment().apply {
                gravity2 = Gravity.TOP or Gravity.START
                positionX = location[0]
                positionY = location[1] + it.height
            }.show(childFragmentManager, "LiveRoomMorePopupDialogFragment")
            true
        }
        binding.liveRoomBeautyEffect.setOnClickListener {
            // The beauty SDK's panel when it is bound with its beauty component; the room's own
            // two sliders otherwise.
            val sdkPanel = BeautyComponentVirtualManager.liveBeautyService?.let { service ->
                runCatching { service.getBeautyComponentApi(IBeautyComponentApi::class.java) }.getOrNull()
            }
            // Only the SDK panel path emits to the publish state flow, so only it hides the
            // controls; a lookup that throws counts as absent and falls back to the room's dialog.
            if (sdkPanel != null) {
                viewModel.getPublishStateFlow().tryEmit(true)
                LiveRoomBeautyBottomDialog(viewModel).show(childFragmentManager, "LiveRoomBeautyBottomDialog")
            } else {
                LiveRoomBeautyDialog().show(childFragmentManager, "LiveRoomBeautyDialog")
            }
        }
        binding.liveRoomMatting.setOnClickListener {
            // The beauty SDK's matting panel; the room's controls hide until it stops.
            val matting = BeautyComponentVirtualManager.liveBeautyService?.let { service ->
                runCatching { service.getBeautyComponentApi(IMattingComponentApi::class.java) }.getOrNull()
            } ?: return@setOnClickListener
            viewModel.mattingPanelVisible.tryEmit(true)
            matting.showPanel(PanelShowParams(childFragmentManager))
        }
        binding.liveRoomSwitchLandscape.setOnClickListener {
            // portrait is true when the screen is currently not portrait, so it names the target:
            // in landscape it is true, PORTRAIT is set, and toggleOrientation receives true.
            val portrait = resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT
            orientationController.setCurrentOrientation(
                if (portrait) Configuration.ORIENTATION_PORTRAIT else Configuration.ORIENTATION_LANDSCAPE
            )
            viewModel.toggleOrientation(portrait)
        }
        // The status tells how the room is connected; tapping it offers the other mode.
        binding.liveRoomStatus.setOnClickListener {
            // Any other value, null included, offers the switch to NDI.
            if (viewModel.getConnectType().value == ConnectLiveRoomRepositoryType.NDI) {
                SwitchToInternetDialog().show(childFragmentManager, "SwitchToInternetDialog")
            } else {
                SwitchToNdiDialog().show(childFragmentManager, "SwitchToNdiDialog")
            }
        }
        // The pinch scale of the preview container drives the camera zoom.
        binding.liveRoomScale.scaleFactor.observe(viewLifecycleOwner) { viewModel.setZoom(it) }
    }

    private fun observeRoom(binding: LiveRoomFragmentBinding) {
        // Seconds become hh:mm:ss: 3725 gives 3725/3600 = 1, 3725/60 % 60 = 2 and 3725 % 60 = 5,
        // shown as 01:02:05. Hours do not wrap, so 100 hours shows as 100.
        viewModel.getLiveDurationLive().observe(viewLifecycleOwner) { seconds ->
            binding.liveRoomTimer.text = String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        }
        // Any status not listed, null included, shows as connecting.
        viewModel.myChannelStatus.observe(viewLifecycleOwner) { status ->
            binding.liveRoomStatus.setText(
                when (status) {
                    ChannelStatus.CONNECTED -> R.string.live_room_status_connected
                    ChannelStatus.STAND_BY -> R.string.live_room_status_stand_by
                    ChannelStatus.ON_AIR -> R.string.live_room_status_on_air
                    else -> R.string.live_room_status_connecting
                }
            )
        }
        // Encoded width, height, sent frame rate and sent bitrate fill the string resource's four
        // arguments in that order.
        viewModel.getLocalVideoStatsLive().observe(viewLifecycleOwner) { stats ->
            binding.liveRoomVideoStatis.text = getString(
                R.string.live_room_video_statis,
                stats.encodedFrameWidth, stats.encodedFrameHeight, stats.sentFrameRate, stats.sentBitrate
            )
        }
        viewModel.isMicEnabledLive().observe(viewLifecycleOwner) { binding.liveRoomMic.isSelected = it }
        // Only true shows the toast; false leaves any shown toast to its own timer.
        viewModel.multiCanvasLive.observe(viewLifecycleOwner) { show ->
            if (show) showMultiCanvasToast(binding)
        }
        // A publish that falls back (the connection was lost) or fails ends the room.
        viewModel.getPublishStateLive().observe(viewLifecycleOwner) { state ->
            if (state == LoadingChoice || state == FailedChoice) {
                ClipboardHelper.show(R.string.live_room_publish_failed)
                leaveRoom()
            }
        }
        viewModel.getOffscreenTimeoutLive().observe(viewLifecycleOwner) { timedOut ->
            if (timedOut) {
                ClipboardHelper.show(R.string.live_room_offscreen_timeout)
                leaveRoom()
            }
        }
        // The controls hide while a panel is open.
        val controls = VisibilityCollector(binding)
        viewLifecycleOwner.lifecycleScope.launch { viewModel.mattingPanelVisible.collect(controls) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.getPublishStateFlow().collect(controls) }
    }

    private fun showMultiCanvasToast(binding: LiveRoomFragmentBinding) {
        // A ViewStub has a parent only until it is inflated, after which it leaves the hierarchy,
        // so later calls find the inflated view by inflatedId; if that lookup fails, no toast is
        // shown.
        val toast = if (binding.liveRoomMultiCanvasToast.parent != null) {
            binding.liveRoomMultiCanvasToast.inflate()
        } else {
            binding.root.findViewById(binding.liveRoomMultiCanvasToast.inflatedId)
        } ?: return
        toast.visibility = View.VISIBLE
        // Hides the toast after three seconds, unless the view's scope is cancelled first.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(3_000L)
            toast.visibility = View.GONE
        }
    }

    /**
     * Teardown goes preview, beauty preview notice, view model cleanup, beauty release, then
     * navigation. When the back stack cannot pop, for instance when the room is its start
     * destination, the activity is finished instead.
     */
    private fun leaveRoom() {
        KLog.i(TAG, "leave room")
        viewModel.stopPreview()
        BeautyComponentVirtualManager.notifyStartPreview(false)
        viewModel.cleanup()
        BeautyComponentVirtualManager.release()
        if (!findNavController().popBackStack()) {
            activity?.finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Returning to the screen cancels the countdown started in onStop and resets the timed-out
        // state.
        viewModel.cancelOffscreenTimer()
        viewModel.resetOffscreenTimeout()
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen on its own (not for a rotation) starts the one-minute countdown.
        if (activity?.isChangingConfigurations != true) {
            viewModel.startOffscreenTimer()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters the same instance registered in onViewCreated, before the view binding is
        // dropped.
        mattingCallbacks?.let { childFragmentManager.unregisterFragmentLifecycleCallbacks(it) }
        mattingCallbacks = null
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Testing isInitialized avoids creating a controller only to release it.
        if (orientationControllerLazy.isInitialized()) orientationController.release()
    }

    /** Asks for the permission to read the user's images; true once it is granted. */
    suspend fun doEnExternalPermission(): Boolean {
        // From API 33 (TIRAMISU) image access uses READ_MEDIA_IMAGES; earlier versions use
        // READ_EXTERNAL_STORAGE.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // Only permissions not yet held are requested; when none are missing, no request is made.
        val missing = permissions.filterNot { PermissionHelper.hasPermission(it) }
        if (missing.isEmpty()) {
            return true
        }
        return PermissionHelper.requestPermissions(this, REQUEST_READ_IMAGES, missing.toTypedArray())
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        @Suppress("DEPRECATION")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so PermissionHelper can finish the request made in
        // doEnExternalPermission.
        PermissionHelper.onPermissionResult(requestCode, permissions, grantResults)
    }

    /** A picked image copied into the cache, so the beauty SDK can read it as a file. */
    private fun copyToCache(uri: Uri): String? {
        // A detached fragment has no context, so nothing is copied.
        val context = context ?: return null
        return runCatching {
            val dir = File(context.cacheDir, "picked").apply { mkdirs() }
            // The name is the current milliseconds plus the text after the last '/' in the uri's
            // last segment: at 5000 ms a segment a/b.jpg gives 5000_b.jpg, and a uri with no last
            // segment uses image.
            val file = File(dir, "${System.currentTimeMillis()}_${uri.lastPathSegment?.substringAfterLast('/') ?: "image"}")
            // When openInputStream returns null, the non-local return leaves copyToCache with null
            // and nothing is logged.
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return null
            file.absolutePath
        }.onFailure { KLog.e(TAG, "copy picked image failed: $uri", it) }.getOrNull()
    }

    companion object {
        private const val TAG = "LiveRoom"
        private const val REQUEST_READ_IMAGES = 0x4C52
    }
}
