package app.pgm.room

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.live.definition.DefinitionChoice
import app.live.definition.UnsetChoice
import com.yy.mshowpro.live.room.repository.CanvasType

/**
 * Plain class, not an androidx ViewModel; every field is MutableLiveData with a non-null starting
 * value.
 */
class ProgramViewModel {
    val canvasType = MutableLiveData<CanvasType>(CanvasType.LOCAL_CANVAS)

    //  摄像头可视
    val visible = MutableLiveData(true)

    val state = MutableLiveData<DefinitionChoice>(UnsetChoice)

    //  静音
    val micMuted = MutableLiveData(false)

    //  静画
    val camMuted = MutableLiveData(false)

    val counter = MutableLiveData(0)

    /** Local capture volume, 0 when unknown. */
    private val volume = MutableLiveData(0)

    // The room state under the names the live room reads it by: the repositories write the mic
    // state into visible, broadcast readiness into micMuted and the link-mic state into camMuted.
    val canvasTypeData: MutableLiveData<CanvasType>
        get() = canvasType

    val autoRemoveLocalCanvas: LiveData<Boolean>
        get() = camMuted

    fun getCanvasType(): LiveData<CanvasType> = canvasType

    fun getCanvasTypeLive(): LiveData<CanvasType> = canvasType

    fun getPublishStateLive(): LiveData<DefinitionChoice> = state

    fun getMicEnabledLive(): LiveData<Boolean> = visible

    fun getCameraStateLive(): LiveData<Boolean> = micMuted

    fun getVolumeLive(): MutableLiveData<Int> = volume
}
