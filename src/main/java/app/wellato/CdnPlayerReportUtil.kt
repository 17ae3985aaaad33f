/*
 * Keeps the state and report paths for CDN player reporting under one channel instance. The paths
 * are built from an app id read from Env at construction and rebuilt by updateAppId. Incoming
 * CallEvents set or clear shared timestamp maps. CdnPlayerTimeoutHandler reads those maps when a
 * load times out, through companion accessors because the maps are private. A companion flag marks
 * whether the first-play timeout has been reported, and a nested listener hooks the app's
 * foreground and background changes.
 */
package app.wellato

import app.config2.BaseChannel
import app.log4.LogFacade
import app.monitor.AppForeBackground
import tv.athena.live.streambase.Env
import java.util.concurrent.ConcurrentHashMap

class CdnPlayerReportUtil : BaseChannel(), CdnReportable {

	/**
	 * app id used as the prefix of the report paths.
	 */
	var appId: String

	/**
	 * provide timestamps for requirements.
	 */
	private val stringTimestamps = ConcurrentHashMap<String, Long>()

    /**
     * playerUuid, (timeStamp, isPreloading)
     */
	private val playStartTimes = ConcurrentHashMap<Int, Pair<Long, Boolean>>()

	/**
	 * 视频流状态
	 */
	private val videoEnabledMap = ConcurrentHashMap<Int, Boolean>()

    /**
     * playerUuid, timeStamp
     */
	private val playerTimestamps = ConcurrentHashMap<Int, Long>()

	/**
	 * Every report path has the form appId/android/live/<event>. Init and updateAppId must build
	 * the same set, so a new path has to be added in both.
	 */
	private var cdnPlayPath = ""
	private var cdnPlayFirstPath = ""
	private var ylkJoinCdnPlayPath = ""
	private var videoEnableToResumePath = ""
	private var cdnPlayingFailPath = ""

	init {
            val appIdSet = Env.getInstance().wellatoConfig
            // Without wellato config the id falls back to 0. With ent 123, cdnPlayPath becomes
            // "123/android/live/cdnplay".
            appId = "${appIdSet?.ent ?: 0}"
            cdnPlayPath = "$appId/$PLATFORM_ANDROID/$LIVE_PATH/cdnplay"
            cdnPlayFirstPath =
                    "$appId/$PLATFORM_ANDROID/$LIVE_PATH/cdnplay_first"
            ylkJoinCdnPlayPath =
                    "$appId/$PLATFORM_ANDROID/$LIVE_PATH/ylk_join_cdnplay"
            videoEnableToResumePath =
                    "$appId/$PLATFORM_ANDROID/$LIVE_PATH/video_enable_to_resume"
            cdnPlayingFailPath =
                    "$appId/$PLATFORM_ANDROID/$LIVE_PATH/cdnPlayingFail"
        }

	/**
	 * Updates [appId] and the report paths built from it.
	 */
	fun updateAppId(newAppId: Int) {
		// Rebuilds each path from the new id, so for newAppId 456 cdnPlayPath becomes
		// "456/android/live/cdnplay".
		LogFacade.info(tag(), "onAppIdUpdate: $newAppId <- $appId")
            appId = "$newAppId"
            cdnPlayPath =
                    "$newAppId/$PLATFORM_ANDROID/$LIVE_PATH/cdnplay"
            cdnPlayFirstPath =
                    "$newAppId/$PLATFORM_ANDROID/$LIVE_PATH/cdnplay_first"
            ylkJoinCdnPlayPath =
                    "$newAppId/$PLATFORM_ANDROID/$LIVE_PATH/ylk_join_cdnplay"
            videoEnableToResumePath =
                    "$newAppId/$PLATFORM_ANDROID/$LIVE_PATH/video_enable_to_resume"
            cdnPlayingFailPath =
                    "$newAppId/$PLATFORM_ANDROID/$LIVE_PATH/cdnPlayingFail"
        }

        /**
         * YLKLive's events (JoinYLKStatus, ResetStatus) arrive here.
         */
        fun handleEvent(function: CallEvent) = setJoinYLKStatus2(function)

	/**
	 * 输入事件，修改状态
	 */
        fun setJoinYLKStatus2(function: CallEvent) {
            LogFacade.info(tag(), "cdn setJoinYLKStatus($function)")
            // Only the two YLK events change state, and every player event falls into the empty
            // else branch.
            when (function) {
                is CallEvent.JoinYLKStatus -> stringTimestamps[JOIN_YLK_TIMESTAMP_KEY] =
                        System.currentTimeMillis()
                is CallEvent.ResetStatus   -> {
                    // Clears the per-player maps but leaves stringTimestamps alone, so a pending
                    // join-YLK timestamp survives a reset and can still be reported on timeout.
                    playStartTimes.clear()
                    videoEnabledMap.clear()
                    playerTimestamps.clear()
                }
                else -> {}
            }
        }

	/**
	 * The preloading flag stored in playStartTimes picks the path: true gives cdnplay_first and
	 * false gives cdnplay.
	 */
	private fun pickPath(preload: Boolean) = if (preload) cdnPlayFirstPath else cdnPlayPath

    companion object {

        /**
         * platform
         */
        private const val PLATFORM_ANDROID = "android"
        /**
         * live
         */
        private const val LIVE_PATH = "live"
        /**
         * 加入YLK时间戳的key
         */
        internal const val JOIN_YLK_TIMESTAMP_KEY = "hasJoinYLK"

        /**
         * 是否首次播放，超时上报一次后置为 false
         */
        var enabled = true
            @JvmStatic
            get
            @JvmStatic
            set

            /**
             * CdnForeBackListener calls this on both transitions. The body does nothing, so the
             * listener in effect only logs.
             */
            @JvmStatic
            private fun onForegroundChanged(toBackground: Boolean) {
                // 暂无处理
            }

            /**
             * 切换前后台状态监听
             */
            fun registerForeBackListener() {
                // Creates a new listener on every call and registers it with the AppForeBackground
                // singleton.
                AppForeBackground.getInstance().addListener(CdnForeBackListener())
            }

    /**
     * These helpers take an instance so the timeout handler can reach private members. They return
     * the live maps, so changes made through them affect that instance.
     */
    internal fun selectPath(before: CdnPlayerReportUtil, first: Boolean): String {
        return before.pickPath(first)
    }

    internal fun getPlayStartTimes(before: CdnPlayerReportUtil) : ConcurrentHashMap<Int, Pair<Long, Boolean>> {
        return before.playStartTimes
    }

    fun getYlkJoinPath(before: CdnPlayerReportUtil): String {
        return before.ylkJoinCdnPlayPath
    }

    internal fun getStringTimestamps(before: CdnPlayerReportUtil): ConcurrentHashMap<String, Long> {
        return before.stringTimestamps
    }

    }

    /**
     * Base tag for logging. The nested listener logs with the same literal because it has no
     * instance to call tag() on.
     */
    override fun origTag() = "SMCdnPlayerReportUtil"

    /**
     * 切换前后台状态监听
     */
	class CdnForeBackListener : AppForeBackground.AppStateListener {
		override fun onEnterBackground() {
			onForegroundChanged(true)  // 从前台到后台
			LogFacade.info("SMCdnPlayerReportUtil", "AppForeOrBackgroundListener foreToBack")
		}

		override fun onEnterForeground() {
			onForegroundChanged(false) // 从后台到前台
			LogFacade.info("SMCdnPlayerReportUtil", "AppForeOrBackgroundListener backToApp")
		}
	}
}
