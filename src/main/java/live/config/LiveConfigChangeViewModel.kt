/*
 * Gives UI code the live-room config repository as flows of the definition, the bitrate index and
 * the tip flag. Writes are forwarded to that repository through suspend functions, so callers must
 * invoke them from a coroutine.
 */
package live.config

import androidx.lifecycle.ViewModel
import app.live.definition.Definition
import com.yy.mshowpro.live.room.LiveRoomViewModel
import com.yy.mshowpro.live.room.repository.LiveRoomConfigRepository
import kotlinx.coroutines.flow.Flow

open class LiveConfigChangeViewModel : ViewModel() {

    private val tag = "LiveConfigChangeViewModel"

    private val repository: LiveRoomConfigRepository = LiveRoomViewModel.configRepository()

    val configChanges: Flow<Definition> = repository.configFlow
    val indexFlow: Flow<Int> = repository.bitrateFlow
    val booleanFlow: Flow<Boolean> = repository.tipShowFlow

    suspend fun updateConfig(definition: Definition) {
        repository.saveLiveConfigKey(definition)
    }

    suspend fun updateIndex(index: Int) {
        repository.saveLiveConfigBitrate(index)
    }

    suspend fun refresh() {
        repository.hasShowTips()
    }
}
