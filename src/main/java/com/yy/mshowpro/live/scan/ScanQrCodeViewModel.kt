package com.yy.mshowpro.live.scan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.permission.PermissionHelper
import app.live.nav.scan.QrCodeResultSuccess
import app.live.nav.scan.QrCodeScanner
import app.live.nav.scan.ScanCancelled
import app.live.nav.scan.ScanFailed
import app.live.nav.scan.ScanIdle
import app.live.nav.scan.ScanResult
import app.live.nav.scan.ScanStarted
import app.live.nav.scan.ScanUnknown
import com.yy.mshowpro.live.data.ConnectLiveRoomRepositoryType
import com.yy.mshowpro.live.data.JoinLiveInfo
import com.yy.mshowpro.live.room.type.EntryFromScanQrCode
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import tv.athena.klog.api.KLog
import kotlin.coroutines.resume

/**
 * A ViewModel for QR code scanning.
 *
 *
 * 扫码ViewModel
 */
class ScanQrCodeViewModel : ViewModel() {
    private val requestCode = 409
    private var scanResultContinuation: CancellableContinuation<ScanResult>? = null
    private var pickPhotoContinuation: CancellableContinuation<Uri?>? = null

    // set to false once a capture callback has been handled, so later callbacks are ignored
    var needHandleCaptureCallback = true

    override fun onCleared() {
        super.onCleared()
        KLog.i(TAG, "onCleanup")
    }

    /**
     * Select a picture from user's album.
     *
     *
     * 调用系统图库选择图片
     *
     * @param fragment the fragment to scan from, since we need it to start the activity
     * @return URI of the picked picture
     */
    private suspend fun selectPhoto(fragment: Fragment): Uri? {
        val photoPickerIntent =
            Intent().apply {
                type = "image/*"
                action = Intent.ACTION_PICK
            }
        // handlePickPhotoResult resumes the continuation stored here
        return try {
            // Checks for cancellation first so the picker is not opened for a caller that has
            // already gone away.
            currentCoroutineContext().ensureActive()
            fragment.startActivityForResult(photoPickerIntent, requestCode)
            // Suspends until handlePickPhotoResult resumes it. A CancellationException is also an
            // Exception, so it lands in the catch and the call returns null.
            suspendCancellableCoroutine { cont ->
                pickPhotoContinuation?.cancel()
                // this sets pick photo continuation to be current cont
                pickPhotoContinuation = cont
            }
        } catch (e: Exception) {
            KLog.e(TAG, "select picture failed", e)
            null
        }
    }

    /**
     * read QR code from user's album, using [ScanQrCodeViewModel.selectPhoto]
     *
     *
     * 从用户相册中选择图片并读取二维码, 使用[ScanQrCodeViewModel.selectPhoto]
     *
     * @param fragment the fragment to scan from, since we need it to start the activity for picking a photo
     * @return scan result
     */
    suspend fun readQrCodeFromAlbum(fragment: Fragment): ScanResult {
        KLog.i(TAG, "read qr code from album")
        val uri = selectPhoto(fragment) ?: return ScanFailed
        // QrCodeScanner.scanUri and parsing run on the IO dispatcher, off the caller's thread.
        return withContext(Dispatchers.IO) {
            val qrcode = QrCodeScanner.scanUri(uri)
            KLog.i(TAG, "decode from photo: $qrcode")
            parseJoinLiveInfo(qrcode)
        }
    }

    /**
     * parse scan result to get JoinLiveInfo
     *
     *
     * 将扫码结果解析为进房信息
     *
     * @param qrcode scan result
     * @return parse result
     */
    private fun parseJoinLiveInfo(qrcode: String?): ScanResult {
        KLog.i(TAG, "going to parse join live info from string: $qrcode")
        try {
            val uri = qrcode?.let { Uri.parse(it) }
            if (uri != null) {
                // For a query of "old_code=123&roomId=456", programId is 123 and hummerRoomId is
                // 456; a missing or non-numeric value gives null.
                val programId = uri.getQueryParameter("old_code")?.toLongOrNull()
                val hummerRoomId = uri.getQueryParameter("roomId")?.toLongOrNull()
                KLog.i(TAG) {
                    "parse result, programId: $programId, hummerRoomId: $hummerRoomId"
                }
                // When old_code is present but roomId is absent, the result is ScanStarted, not a
                // success.
                if (programId != null) {
                    return when (hummerRoomId) {
                        null -> {
                            ScanStarted
                        }

                        else -> {
                            QrCodeResultSuccess(
                                JoinLiveInfo(
                                    programId,
                                    programId,
                                    hummerRoomId,
                                    EntryFromScanQrCode,
                                    ConnectLiveRoomRepositoryType.INTENT
                                )
                            ).also {
                                KLog.i(TAG, "parse result success: $it")
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            KLog.e(TAG, "parse result error", e)
        }
        // Reached for a null code, a missing or non-numeric old_code, or any exception while
        // parsing.
        return ScanIdle
    }

    /**
     * Check the album permissions.
     *
     *
     * 检查相册权限
     *
     * @param fragment the fragment to scan from, since we need it to start the activity for requesting permission
     * @return scan result
     */
    suspend fun checkAlbumPermissions(fragment: Fragment): ScanResult =
        if (PermissionHelper.requestPermissions(
                fragment,
                requestCode,
                *if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33, the storage permission is replaced by the granular media
                    // permissions.
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                } else {
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            )
        ) {
            KLog.i(TAG, "album permission granted")
            ScanCancelled
        } else {
            KLog.w(TAG, "album permission not granted, stop")
            ScanUnknown
        }

    /**
     * Callback for scanning in album.
     *
     *
     * 调用系统相册选择完毕后的回调
     *
     * @param requestCode request code
     * @param resultCode result code
     * @param data Intent data
     *
     *
     */
    fun handlePickPhotoResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // The same request code is used for the permission request, so results with any other code
        // are ignored here.
        if (requestCode != this.requestCode) return
        KLog.i(TAG, "on select picture result, resultCode: $resultCode")
        if (resultCode == Activity.RESULT_OK) {
            data?.data?.also { uri ->
                KLog.i(TAG, "resume photo path: $uri")
                // Clearing the field right after resuming keeps a repeated result from resuming
                // the same continuation twice, which would throw IllegalStateException.
                pickPhotoContinuation?.resume(uri)
                pickPhotoContinuation = null
                return
            }
        }
        // Any non-OK result, such as the user backing out, or an OK result without a URI resumes
        // with null, and readQrCodeFromAlbum then returns ScanFailed.
        pickPhotoContinuation?.resume(null)
        pickPhotoContinuation = null
    }

    /**
     * Start scan QR code using camera.
     *
     * @param fragment the capture fragment that delivers the scan callbacks
     * @param startCapture action to start the camera to scan
     */
    suspend fun captureQrCode(
        fragment: LiveCaptureFragment,
        startCapture: () -> Unit
    ): ScanResult =
        suspendCancellableCoroutine { cont ->
            scanResultContinuation?.cancel()
            // Stored before the callback is attached and capture starts, so the first callback
            // always finds it; any earlier pending capture was cancelled just above.
            scanResultContinuation = cont
            fragment.attachCallback { qrcode ->
                KLog.i(TAG, "captureQrCode needHandleCaptureCallback = $needHandleCaptureCallback  qrcode: $qrcode")
                // Only the first callback is handled; this class never sets the flag back to true,
                // so a later capture receives callbacks only after the caller resets it.
                if (needHandleCaptureCallback) {
                    needHandleCaptureCallback = false
                    if (qrcode == null) {
                        // failed, stop and return ScanIdle
                        // 转换失败, 直接停止扫码, 返回ScanIdle
                        KLog.e(TAG, "onAnalyzeFailed")
                        scanResultContinuation?.resume(ScanIdle)
                        scanResultContinuation = null
                    } else {
                        KLog.i(TAG, "onAnalyzeSuccess: $qrcode")
                        // success, parse the result
                        // 转换成功, 需要解析扫码结果
                        viewModelScope.launch {
                            scanResultContinuation?.resume(parseJoinLiveInfo(qrcode))
                            scanResultContinuation = null
                        }
                    }
                }
                false
            }
            // Capture starts only after the callback is attached, so no result can arrive
            // unobserved.
            startCapture()
        }

    companion object {
        private const val TAG = "Scan"
    }
}
