/*
 * Drives a QR-code scan that ends in navigating to a live room. After the view is created it waits
 * briefly, gets camera permission, then keeps hosting a fresh LiveCaptureFragment through the view
 * model until a successful result is joined. The album button is a second path: it gets media-read
 * permission and lets the view model read a code from a picked photo. Both paths hand a
 * QrCodeResultSuccess to joinLive, which navigates only while the fragment is resumed. The view
 * model's needHandleCaptureCallback flag is shared with onResume, and permission and activity
 * results are forwarded to PermissionHelper and the view model.
 */
package com.yy.mshowpro.live.scan

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.navigation.fragment.findNavController
import app.ui.binding.LiveScanFragmentBinding
import app.annotation.DependencyHolder
import app.live.nav.scan.LiveScanFragmentDirections
import app.live.nav.scan.QrCodeResultSuccess
import app.live.nav.scan.ScanCancelled
import app.live.nav.scan.ScanFailed
import app.live.nav.scan.ScanIdle
import app.live.nav.scan.ScanResult
import app.live.nav.scan.ScanStarted
import app.live.nav.scan.ScanUnknown
import app.permission.PermissionHelper
import app.ui.setOnFilterClickListener
import app.dialog.showContentConfirmDialog
import app.dialog.showTextDialog
import app.ui.window.applyStatusBarHeight
import com.yy.mshowpro.R
import com.yy.mshowpro.app.permission.PermissionRequestFragment
import com.yy.mshowpro.framework.dialog.LoadingDialog
import com.yy.mshowpro.framework.fragment.BaseFragment
import com.yy.mshowpro.live.data.ConnectLiveRoomRepositoryType
import com.yy.mshowpro.live.data.JoinLiveInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import app.ui.getViewLifecycleScope
import lib.android.tool.toast.ClipboardHelper
import tv.athena.klog.api.KLog

class ScanQrCodeFragment : BaseFragment() {

    /**
     * Holds the capture child most recently created by doCaptureQrCode so joinLive can remove it
     * before navigating; null until the first capture starts.
     */
    private var captureFragment: LiveCaptureFragment? = null

    /**
     * Built with the factory from DependencyHolder and scoped to this fragment, so
     * needHandleCaptureCallback keeps its value across view recreation and onResume calls.
     */
    private val mViewModel by viewModels<ScanQrCodeViewModel> {
        DependencyHolder.instance.viewModelFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = LiveScanFragmentBinding.inflate(inflater)
        binding.liveScanBack.setOnClickListener {
            findNavController().navigateUp()
        }
        // Launched in lifecycleScope because the permission check suspends; openAblum runs only
        // when doEnExternalPermission returns true.
        binding.liveScanAlbum.setOnFilterClickListener {
            lifecycleScope.launch {
                if (doEnExternalPermission()) {
                    openAblum()
                }
            }
        }
        binding.baseStatusBarGuideline.applyStatusBarHeight()
        KLog.i(TAG, "onCreateView")
        return binding.root
    }

    fun openAblum() {
        // The block runs only while the view lifecycle is at least RESUMED and pauses otherwise,
        // so dialogs and navigation are attempted on a visible fragment.
        getViewLifecycleScope().launchWhenResumed {
            // must be RESUME
            var result: ScanResult
            val loadingDialog = LoadingDialog()
            // Only a ScanCancelled result from the permission check leads on to reading the album;
            // any other result goes straight to the when below.
            result = mViewModel.checkAlbumPermissions(this@ScanQrCodeFragment)

            // 需要申请权限的需要等待
            if (result is ScanCancelled) {
                // show can throw once state is saved; the exception is swallowed so the album read
                // still proceeds without a loading indicator.
                try {
                    KLog.i(TAG, "show loading in liveScanAlbum")
                    loadingDialog.show(parentFragmentManager, "loading")
                } catch (e: Throwable) {
                    // ignore exception
                }
                result = mViewModel.readQrCodeFromAlbum(this@ScanQrCodeFragment)
            }
            val repositoryType = ConnectLiveRoomRepositoryType.INTENT

            // ScanStarted here means the decoded code belongs to an outdated PC client, reported
            // with a toast instead of a dialog.
            when (result) {
                ScanStarted -> {
                    loadingDialog.dismissAllowingStateLoss()
                    ClipboardHelper.showToast(R.string.live_scan_pc_too_old_failure)
                }
                is QrCodeResultSuccess -> {
                    loadingDialog.dismissAllowingStateLoss()
                    // Waits 100 ms after dismissing before joining; joinLive still navigates only
                    // if the fragment is resumed at that moment.
                    delay(100L)
                    joinLive(result, repositoryType)
                }
                ScanFailed -> {
                    loadingDialog.dismissAllowingStateLoss()
                }
                // Shows the permission explanation and leaves the scan screen at once.
                ScanUnknown -> {
                    val content = getString(R.string.live_scan_album_permission_content)
                    this@ScanQrCodeFragment.showTextDialog(
                        content,
                        gravity = Gravity.CENTER
                    )
                    findNavController().navigateUp()
                }

                ScanIdle -> {
                    loadingDialog.dismissAllowingStateLoss()
                    ClipboardHelper.showToast(R.string.live_scan_decode_failure)
                }
                // Reached when the album read itself returned cancelled, so nothing is shown and
                // the camera flow stays on screen.
                ScanCancelled -> {
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KLog.i(TAG, "onViewCreated")
        lifecycleScope.launch {
            KLog.i(TAG, "onViewCreated")
            // Runs in the fragment's lifecycleScope, not the view's, and waits 300 ms before
            // asking for the camera.
            delay(300L)
            checkCameraPermission()
        }
    }

    fun checkCameraPermission() {
        lifecycleScope.launch {
            // A granted permission starts the capture loop; a refusal leaves the scan screen,
            // since nothing can be scanned without the camera.
            if (requestCameraPermission()) {
                // ensureActive throws if the scope was cancelled while the permission request was
                // suspended, so neither capture nor navigation runs on a destroyed fragment.
                ensureActive()
                KLog.i(TAG, "camera permissions granted")
                captureQrCode()
            } else {
                ensureActive()
                KLog.e(TAG, "camera permissions not granted")
                findNavController().navigateUp()
            }
        }
    }

    /**
     * Returns true at once if the camera is already granted. Otherwise it shows an explanatory
     * dialog and returns false if the user declines it, then asks the system. On a system denial
     * where shouldShowRationale is false, app settings are opened, but the return value stays
     * false.
     */
    suspend fun requestCameraPermission(): Boolean {
        if (PermissionHelper.hasPermission(Manifest.permission.CAMERA)) {
            return true
        }

        val title = getString(R.string.live_permission_ensure_shooting_quality)
        val description = getString(R.string.live_permission_reminder_shooting_message)
        if (!PermissionRequestFragment.showPermissionDialog(title, description, parentFragmentManager)) {
            return false
        }
        return PermissionHelper.requestPermissions(
            this,
            REQUEST_CAMERA_PERMISSION,
            Manifest.permission.CAMERA
        ).also {
            if (!it) {
                activity?.let { fragmentActivity ->
                    if (!PermissionHelper.shouldShowRationale(
                            fragmentActivity,
                            Manifest.permission.CAMERA
                        )
                    ) {
                        openAppSettings()
                    }
                }
            }
        }
    }

    /**
     * On API 33 and above asks for images and video, below that for external storage. Example: on
     * API 34 with READ_MEDIA_IMAGES granted but not video, shouldRequest has one entry, so the
     * dialog appears, and the system request is then made with both entries of permissions.
     */
    suspend fun doEnExternalPermission(): Boolean {
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        val shouldRequest = mutableListOf<String>()
        permissions.forEach {
            if (PermissionHelper.hasPermission(it)) {
                return@forEach
            }
            shouldRequest.add(it)
        }
        if (shouldRequest.isEmpty()) {
            return true
        }

        val title = getString(R.string.live_permission_ensure_smooth_experience)
        val description =
            getString(R.string.live_permission_reminder_external_quality)
        if (!PermissionRequestFragment.showPermissionDialog(title, description, parentFragmentManager)) {
            return false
        }

        return PermissionHelper.requestPermissions(
            this,
            REQUEST_EXTERNAL_PERMISSION,
            *permissions
        ).also {
            if (!it) {
                activity?.let { fragmentActivity ->
                    if (!PermissionHelper.shouldShowRationale(
                            fragmentActivity,
                            permissions[0]
                        )
                    ) {
                        openAppSettings()
                    }
                }
            }
        }
    }

    fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package-scheme URI points the details screen at this app.
        intent.data = Uri.fromParts("package", context?.packageName, null)
        startActivity(intent)
    }

    fun captureQrCode() {
        KLog.i(TAG, "capture qr code")
        lifecycleScope.launch {
            // isJoin is the loop's only exit flag; it is set only after joinLive has run.
            var isJoin = false
            KLog.e(TAG, "capture again")
            var result = doCaptureQrCode()
            // Each pass handles one result, then either returns after a join or starts a new
            // capture; ScanFailed and ScanCancelled fall through silently to another capture.
            while (true) {
                ensureActive()
                when (result) {
                    ScanStarted -> {
                        val title = getString(R.string.live_scan_failure_title)
                        val content = getString(R.string.live_scan_pc_too_old_failure)
                        val button = getString(R.string.base_common_dialog_dismiss)
                        this@ScanQrCodeFragment.showContentConfirmDialog(
                            title,
                            content,
                            button
                        )
                    }
                    is QrCodeResultSuccess -> {
                        // The loading dialog is shown and dismissed within the same branch, before
                        // the delay.
                        val loadingDialog = LoadingDialog()
                        try {
                            KLog.i(TAG, "show loading")
                            loadingDialog.show(parentFragmentManager, "loading")
                        } catch (e: Throwable) {
                            // ignore exception
                        }
                        val repositoryType = ConnectLiveRoomRepositoryType.INTENT
                        loadingDialog.dismissAllowingStateLoss()
                        // Waits DELAY_OPEN_ROOM (200 ms), then whenResumed suspends until the
                        // fragment is RESUMED, so joinLive's isResumed check passes on this path.
                        delay(DELAY_OPEN_ROOM)
                        // Copied into a val because the smart cast on the var result cannot be
                        // used inside the whenResumed lambda.
                        val joinResult = result
                        whenResumed { joinLive(joinResult, repositoryType) }
                        isJoin = true
                    }
                    ScanIdle, ScanUnknown -> {
                        val title = getString(R.string.live_scan_failure_title)
                        val content = getString(R.string.live_scan_decode_failure)
                        val button = getString(R.string.base_common_dialog_dismiss)
                        this@ScanQrCodeFragment.showContentConfirmDialog(
                            title,
                            content,
                            button
                        )
                    }
                    ScanFailed -> {
                    }
                    ScanCancelled -> {
                    }
                }

                // Set after every result so onResume does not start a second camera flow while
                // this loop is running. The loop only ends after joinLive was called while the
                // fragment was resumed.
                mViewModel.needHandleCaptureCallback = true
                if (isJoin) {
                    return@launch
                }
                KLog.e(TAG, "capture again")
                result = doCaptureQrCode()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        KLog.i(TAG, "onResume")
        // When the flag is false, sets it and runs the permission check; nothing in this fragment
        // sets it back to false, so later resumes skip this.
        if (!mViewModel.needHandleCaptureCallback) {
            mViewModel.needHandleCaptureCallback = true
            checkCameraPermission()
        }
    }

    /**
     * Creates a new LiveCaptureFragment on every call and records it in captureFragment; the view
     * model receives it with a lambda that replaces the camera container's content, committed
     * allowing state loss.
     */
    suspend fun doCaptureQrCode(): ScanResult {
        val fragment = LiveCaptureFragment()
        captureFragment = fragment
        val result = mViewModel.captureQrCode(fragment) {
            childFragmentManager.beginTransaction().apply {
                replace(R.id.live_scan_camera_container, fragment)
                commitAllowingStateLoss()
            }
        }
        KLog.i(TAG, "capture qr code result: $result")
        return result
    }

    /**
     * Copies cid, programId, hummerRoomId and entryType from the scan result and adds the
     * repository type; does nothing at all when the fragment is not resumed.
     */
    fun joinLive(result: QrCodeResultSuccess, repositoryType: ConnectLiveRoomRepositoryType) {
        val exactJoinLiveInfo = JoinLiveInfo(
            result.joinInfo.cid,
            result.joinInfo.programId,
            result.joinInfo.hummerRoomId,
            result.joinInfo.entryType,
            repositoryType
        )
        KLog.i(TAG) {
            "get join live isResumed = ${isResumed()} info: $exactJoinLiveInfo "
        }
        if (isResumed) {
            captureFragment?.let {
                KLog.i(TAG) {
                    "remove capture fragment"
                }
                childFragmentManager.beginTransaction().apply {
                    remove(it)
                    // commitNow removes the camera child synchronously, before navigation to the
                    // room begins.
                    commitNowAllowingStateLoss()
                }
            }
            navigateSafely(LiveScanFragmentDirections.liveScanToRoom(exactJoinLiveInfo))
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Passes system results with their request codes to PermissionHelper, which is how the
        // camera and external-storage requests made above receive their answers.
        PermissionHelper.onPermissionResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Photo-picker results go to the view model; super is not called here.
        mViewModel.handlePickPhotoResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Used only by the camera path; the album path waits a fixed 100 ms instead.
         */
        private const val DELAY_OPEN_ROOM = 200L

        /**
         * Request codes that separate the camera and media-read permission requests when results
         * come back through onRequestPermissionsResult.
         */
        private const val REQUEST_CAMERA_PERMISSION = 701
        private const val REQUEST_EXTERNAL_PERMISSION = 702

        private const val TAG = "Scan"
    }
}
