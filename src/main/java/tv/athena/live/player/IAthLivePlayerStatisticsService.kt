package tv.athena.live.player

import androidx.annotation.Keep
import app.settings2.Observer2
import tv.athena.live.player.bean.ATHLivePlayerStatistics
import tv.athena.live.player.bean.PlayerStatisticsInfo

/**
 * @Description: Serving for player statistics.
 */
@Keep
interface IAthLivePlayerStatisticsService {

    // 初始化统计上报广播和上报周期配置
    fun init()

    /**
     * 添加倍线需要的主播uid，由于播放sdk上报的
     * @param playerId
     * @param uid
     */
    fun addAnchorUid(playerId: Int, uid: String?)

    /**
     * 更新Uid，用于更新观众的uid
     * @param playerId
     * @param uid
     */
    fun updateUid(playerId: Int, uid: Long)

    /**
     * 为PlayerStatisticsInfo添加新的统计数据
     * 播放sdk上报的数据会运行PlayerStatisticsInfo转载
     * @param playerId playerHashCode
     * @param map  需要添加统计数据
     */
    fun updatePlayerStatisticsInfo(playerId: Int, map: MutableMap<String, String>)

    /**
     * 设置PlayerStatisticsInfo到内存缓存，如果网络层成功回调则删除缓存
     *
     * @param playerId playerHashCode
     * @param info
     * @param statisticsCallback
     */
    fun setPlayerStatisticsInfo(
        playerId: Int,
        info: PlayerStatisticsInfo,
        statisticsCallback: (String) -> Unit
    )


    /**
     * 添加当前净额player的ATHLivePlayerStatistics
     * 管理Player，方便获取到相应的ATHLivePlayerStatistics进行上报
     * @param playerId
     * @param statistics
     */
    fun addATHLivePlayerStatistics(playerId: Int, statistics: ATHLivePlayerStatistics?)


    /**
     * 通过playerHashCode获取到ATHLivePlayerStatistics
     * @param playerId
     */
    fun getATHLivePlayerStatistics(playerId: Int): ATHLivePlayerStatistics?


    /**
     * 移除对应的ATHLivePlayerStatistics
     * @param playerId
     */
    fun removePlayerStatistics(playerId: Int)


    /**
     * 添加统计观察者
     * @param observer ATHLivePlayerStatisticsObserver
     */
    fun addStatisticsCallback(observer: Observer2?)


    /**
     * 移除统计观察者
     * @param observer playerSDK 的观察者
     */
    fun removeStatisticsCallback(observer: Observer2?)


    /**
     * 设置sceneId
     * @param playerId
     * @param sceneId
     */
    fun setSceneId(playerId: Int, sceneId: Long)
}
