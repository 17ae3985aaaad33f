package app.live.connect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yy.mshowpro.live.data.ConnectLiveRoomRepositoryType
import com.yy.mshowpro.live.room.LiveRoomViewModel

/**
 * Connects the live room back over the internet (the engine's own capture and publish), leaving
 * NDI mode.
 */
class ConnectViewModel : ViewModel() {
    suspend fun connect(): Boolean =
        LiveRoomViewModel.getRoomRepositoryNonNull().switchMode(viewModelScope, ConnectLiveRoomRepositoryType.INTENT)
}
