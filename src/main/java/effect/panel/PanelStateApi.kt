package effect.panel

import kotlinx.coroutines.flow.SharedFlow
import org.json.JSONObject

/**
 * 美颜面板状态的相关API
 */
interface PanelStateApi {
    /**
     * 设置面板状态
     */
    fun setState(state: Int?)

    /**
     * 获取面板打开的类型
     */
    fun getLastState(): Int?

    suspend fun fetchStatus()

    fun clear()

    fun getPanelInfo() : JSONObject?

    suspend fun fetchDataSource() : String?

    fun getDataSourceInfo() : JSONObject?

    fun isReady() : Boolean

    /**
     * Plain SharedFlow semantics: a collector gets only values emitted after it subscribes, unless
     * the flow replays.
     */
    fun getCommonEmojiFlow() : SharedFlow<Boolean>

    fun parseServerUserConfig()

    /** Parses the user config just fetched from the server. */
    fun clearState() = parseServerUserConfig()

    fun getExtraInfo(): JSONObject?

    /** The user config kept for the external beauty mode, and the regular one. */
    val externalUserConfig: JSONObject? get() = getExtraInfo()
    val userConfig: JSONObject? get() = getPanelInfo()

    /** Tells every component to update its user config. */
    suspend fun forceUpdateUserConfig() = fetchStatus()
}
