package app.pgm.room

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
}
