/*
 * Handles load-timeout messages for a CDN player on the looper it is given. For message 1002 it
 * reads the player info from msg.obj. If that player still has a start time recorded, it reports a
 * player load timeout. Separately, if the join timestamp is still set, it reports a join-YLK
 * timeout. Each report removes its entry, so a later message reports nothing more unless the entry
 * is added again.
 */
package app.wellato

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.log4.LogFacade
import app.monitor.PlayerBelongActivityRecorder
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.hiidoreport.getSMWellatoReportUtil

class CdnPlayerTimeoutHandler : Handler {

    private val reportUtil: CdnPlayerReportUtil

    constructor(looper: Looper, reportUtil: CdnPlayerReportUtil) : super(looper) {
        this.reportUtil = reportUtil
    }

    override fun handleMessage(msg: Message) {
        if (msg.what == 1002) {
            // A payload that is not a CdnPlayerInfo yields uuid -1 and empty cdps. The player
            // lookup then matches only an entry stored under -1, while the join-YLK check still
            // runs.
            val playerUuid: Int = if (msg.obj is CdnPlayerInfo) {
                (msg.obj as CdnPlayerInfo).playerUuid
            } else {
                -1
            }
            val cdps: String = if (msg.obj is CdnPlayerInfo) {
                (msg.obj as CdnPlayerInfo).cdps
            } else {
                ""
            }
            // Without a CdnPlayerInfo, athCdps falls back to "cdn_4" rather than to an empty
            // string.
            val athCdps: String = if (msg.obj is CdnPlayerInfo) {
                (msg.obj as CdnPlayerInfo).athCdps
            } else {
                "cdn_4"
            }
            LogFacade.info(reportUtil.tag(), "handleMessage ${msg.what} - $playerUuid - $cdps")
            // Decides the timeout code for both branches: live_room_timeout_when_stop when the
            // recorder says the player's activity exists and is stopped, otherwise
            // live_room_timeout.
            val isActivityExist = PlayerBelongActivityRecorder.getInstance().isActivityExistAndStopped(playerUuid)
            // handel video load Timeout
            CdnPlayerReportUtil.getPlayStartTimes(reportUtil).get(playerUuid)?.also { pair ->
                // statistics live Play, select path by pair.second
                val path = CdnPlayerReportUtil.selectPath(reportUtil, pair.second)
                // Elapsed time since the recorded start: a start of 1000 ms read at 5000 ms gives
                // 4000. With preloading true, it is reported on the cdnplay_first path.
                val spendTime = System.currentTimeMillis() - pair.first
                val timeoutCode = if (isActivityExist) {
                    "live_room_timeout_when_stop"
                } else {
                    "live_room_timeout"
                }
                val dataMap = hashMapOf<String, String>().apply {
                    // first_play holds the flag's value before this report, and the flag is then
                    // cleared, so every later timeout in the process reports false.
                    put("first_play", CdnPlayerReportUtil.enabled.toString())
                    CdnPlayerReportUtil.enabled = false
                    put("cdps", cdps)
                    put("emulator", Env.getInstance().isInitFlag.toString())
                }
                // If no report util exists for this channel id, the report is skipped silently,
                // but the start time is still removed below.
                getSMWellatoReportUtil(channelInstanceId = reportUtil.channelId)?.reportReturnCode(50333, path, athCdps, spendTime, timeoutCode, dataMap)
                // Removing the entry stops a repeated message for this player from reporting
                // again.
                CdnPlayerReportUtil.getPlayStartTimes(reportUtil).remove(playerUuid)
                LogFacade.info(reportUtil.tag(), "handleMessage cdnPlayTimeOut [uriCode : $path] [playerUuid = $playerUuid] [cdps : $cdps] "
                                                        + "[code : $timeoutCode] [spendTime: $spendTime] [isActivityExistAndStopped=$isActivityExist]")
            }
            // handel joinYLK Timeout
            if (CdnPlayerReportUtil.getStringTimestamps(reportUtil).containsKey(CdnPlayerReportUtil.JOIN_YLK_TIMESTAMP_KEY)) {
                val ylkTimeOut = 60L // 默认加载60s 超时
                // The join branch reports a fixed 60 as its time, not the time elapsed since the
                // stored join timestamp, and it sends no cdps or extra data.
                val spendTime = ylkTimeOut
                val timeoutCode = if (isActivityExist) "live_room_timeout_when_stop" else "live_room_timeout"
                getSMWellatoReportUtil(channelInstanceId = reportUtil.channelId)?.reportReturnCode(50333,
                                    CdnPlayerReportUtil.getYlkJoinPath(reportUtil), // 上报到不同的事件key
                                    spendTime,
                                    timeoutCode)
                // Clearing the key means each join is reported at most once. Both branches can
                // report from the same message.
                CdnPlayerReportUtil.getStringTimestamps(reportUtil).remove(CdnPlayerReportUtil.JOIN_YLK_TIMESTAMP_KEY)
                LogFacade.info(reportUtil.tag(), "handleMessage joinYLK to cdnPlayTimeOut [uriCode: ${CdnPlayerReportUtil.getYlkJoinPath(reportUtil)}]" +
                        " [spendTime: $ylkTimeOut] [isActivityExistAndStopped=$isActivityExist]")
            }
        }
    }
}
