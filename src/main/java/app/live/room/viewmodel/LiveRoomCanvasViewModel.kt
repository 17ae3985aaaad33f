/*
 * Exposes the live room's canvas state to the UI by reading LiveRoomViewModel.connectType on every
 * access, so the values follow whatever connection type is current. switchCanvasType flips the
 * shared canvas type between local and live canvas. release resumes camera capture and reports a
 * flip-camera click when statistics exist.
 */
package app.live.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.pgm.room.CameraController
import com.yy.mshowpro.live.data.ConnectLiveRoomRepositoryType
import com.yy.mshowpro.live.room.LiveRoomStatistics
import com.yy.mshowpro.live.room.LiveRoomViewModel
import com.yy.mshowpro.live.room.repository.CanvasType
import tv.athena.klog.api.KLog

class LiveRoomCanvasViewModel : ViewModel() {

    val canvasTypeData: MutableLiveData<CanvasType>
        get() = LiveRoomViewModel.connectType.canvasRepository.canvasTypeData

    val statistics: LiveRoomStatistics?
        get() = LiveRoomViewModel.statistics

    val definition: CameraController
        get() = LiveRoomViewModel.connectType.cameraController

    fun switchCanvasType() {
        val data = canvasTypeData
        // LOCAL_CANVAS becomes LIVE_CANVAS; any other value, including null, becomes LOCAL_CANVAS.
        val temp = when (data.value) {
            CanvasType.LOCAL_CANVAS -> CanvasType.LIVE_CANVAS
            else -> CanvasType.LOCAL_CANVAS
        }
        KLog.i(TAG, "Switch canvas type to $temp")
        // Setting value notifies observers of observeCanvasType, since it returns this same
        // MutableLiveData.
        data.value = temp
    }

    fun observeConnectState(): LiveData<ConnectLiveRoomRepositoryType> {
        return LiveRoomViewModel.connectType.connectLiveRoomType
    }

    fun observeLocalCanvas(): LiveData<Boolean> {
        return LiveRoomViewModel.connectType.canvasRepository.autoRemoveLocalCanvas
    }

    fun observeCanvasType(): LiveData<CanvasType> {
        return canvasTypeData
    }

    fun release() {
        definition.resumeCapture()
        statistics?.reportFlipCameraClick()
    }

    companion object {

        private const val TAG = "LiveRoomMorePopup"
    }
}
