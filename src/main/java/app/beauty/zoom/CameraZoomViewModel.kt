/*
 * Exposes camera-zoom state to the UI by handing out the flows and scale listener owned by a
 * CameraZoomRepository. The repository is created with viewModelScope, so its coroutines are tied
 * to this view model. Gear changes are forwarded to the repository, and clearing the view model
 * resets the repository's zoom state.
 */
package app.beauty.zoom

import android.view.ScaleGestureDetector
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.beauty.room.LiveBeautyContext
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.MutableStateFlow
import tv.athena.live.beauty.component.focus.FocusComponentViewModel
import tv.athena.live.beauty.ui.zoom.CameraZoomRepository

class CameraZoomViewModel(
    componentContext: LiveBeautyContext,
    componentVH: FocusComponentViewModel
) : ViewModel() {

    private val zoomRepository : CameraZoomRepository
    val scaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener
    val zoomEnabled : MutableStateFlow<Boolean>
    val zoomSupported: Boolean
    val zoomRatio : MutableStateFlow<Float>
    val zoomGear : MutableStateFlow<CameraZoomRepository.ZoomGear>
    val zoomVisible : MutableStateFlow<Boolean>

    init {
        zoomRepository = CameraZoomRepository(componentContext, componentVH, viewModelScope)
        scaleListener = zoomRepository.scaleListener
        zoomEnabled = zoomRepository.zoomEnabledFlow
        // Copied once at construction, so later changes in the repository are not seen through
        // this field.
        zoomSupported = zoomRepository.isZoomSupported
        zoomRatio = zoomRepository.zoomScaleFlow
        zoomGear = zoomRepository.zoomGearFlow
        zoomVisible = zoomRepository.gearVisibleFlow
    }

    override fun onCleared() {
        super.onCleared()
        BeautyLog.logInfo(TAG,"onCleared")
        zoomRepository.resetZoomState()
    }

    fun setZoomGear(gear: CameraZoomRepository.ZoomGear) {
        zoomRepository.setCameraZoomGear(gear)
    }

    companion object {
        private const val TAG = "CameraZoomViewModel"
    }
}
