/*
 * Times the setup steps of a live room and reports each span through reportReturnCode under code
 * 50333, on a path built from the app id. Callers mark a step through reportSuccess or
 * postRecordCallFunction, and YLK join or leave through reportCall. Engine events arrive through
 * thunderEventListener, which is registered on CallJoinRoom. Every one of these posts onto a
 * single Handler, where a start time in the shared maps is turned into a span, reported and
 * removed. A remote uid's play timing starts once both its stream call and its canvas call are
 * seen, and a 60 s delayed message reports it as a timeout unless a play, stop or leave ends it
 * first.
 */
package app.wellato

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.config2.BaseChannel
import app.log4.LogFacade
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.hiidoreport.ThunderFunction
import tv.athena.live.streambase.hiidoreport.getSMWellatoReportUtil
import tv.athena.live.streambase.hiidoreport.getSmHandlerThread
import tv.athena.live.streambase.thunder.AbscThunderEventListener
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.thunderapi.AthThunderEventHandler
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Each report goes through getSMWellatoReportUtil(channelId), and nothing is sent when that
 * returns null.
 */
class ThunderReportUtil : BaseChannel(), CdnReportable, IAppChannelIdListener {

    /**
     * Set by destroy2 on the caller's thread and read on the handler thread after a leave, where
     * it triggers the deferred unregister.
     */
    @Volatile
    private var destroyed = false

    /**
     * Used here only for the log in onAppIdUpdate. Reports use the paths below, so those must be
     * rebuilt whenever this changes.
     */
    private var appId: String

    /**
     * Each report path is prefixed with the app id. For example, app id 12 gives
     * "12/android/live/joinroom". The paths are filled in init and rebuilt by onAppIdUpdate.
     */
    private var joinRoomPath = ""
    private var videoPushPath = ""
    private var audioPushPath = ""
    private var thunderPlayPath = ""
    private var ylkJoinThunderPlayPath = ""

    /**
     * Wall clock start in ms of a pending CallJoinRoom, CallStartLocalVideo or
     * CallStartLocalAudio. An entry is removed once its span is reported, and a new start of the
     * same kind overwrites it.
     */
    val functionStartTimes = ConcurrentHashMap<ThunderFunction, Long>()

    /**
     * Per remote uid. pending is set by the stream call and active by the canvas call. ready is
     * copied into the report's ext, and beginMillis holds the play start; a beginMillis of -1
     * means there is nothing to report.
     */
    val remoteStreamStates = ConcurrentHashMap<String, PlaybackFlags>()
    /**
     * True for a uid while its play timing runs with a timeout message queued, which stops a
     * second timing from starting. It is set false when a play or stop is reported.
     */
    private val remoteCanvasFlags = ConcurrentHashMap<String, Boolean>()

    /** Each uid's play timeout messages carry that uid's own holder. */
    private val timeoutTokens = ConcurrentHashMap<String, PlayerUuidHolder>()

    /**
     * Returns the same holder for a uid on every call, because Handler.removeMessages(what, obj)
     * matches obj by identity. Holders are kept across leaves.
     */
    private fun timeoutTokenFor(uid: String): PlayerUuidHolder =
        timeoutTokens.getOrPut(uid) { PlayerUuidHolder().apply { playerUuid = uid } }
    /**
     * Holds at most one entry, under THUNDER_PLAY_HAS_JOIN: the time of the YLK join, timed until
     * the first remote video play.
     */
    val hasJoinTimes = ConcurrentHashMap<String, Long>()

    init {
        // If wellatoConfig or its ent is null, "0" is used as the appId, so the paths start with
        // "0/".
        appId = Env.instance.wellatoConfig?.ent?.toString() ?: "0"

        joinRoomPath = "$appId/android/live/joinroom"
        videoPushPath = "$appId/android/live/startlive/video"
        audioPushPath = "$appId/android/live/startlive/audio"
        thunderPlayPath = "$appId/android/live/thunderplay"

        ylkJoinThunderPlayPath = "$appId/android/live/ylk_join_thunderplay"
    }

    override fun origTag(): String {
        return "SMThunderReportUtil"
    }

    /**
     * Rebuilds all five paths from the new id, so every later report, including one from a timeout
     * still queued, uses the new prefix.
     */
    override fun onAppIdUpdate(appId: Int) {
        LogFacade.info(tag(), "onAppIdUpdate: $appId <- ${this.appId}")
        this.appId = appId.toString()
        joinRoomPath = "$appId/android/live/joinroom"
        videoPushPath = "$appId/android/live/startlive/video"
        audioPushPath = "$appId/android/live/startlive/audio"
        thunderPlayPath = "$appId/android/live/thunderplay"
        ylkJoinThunderPlayPath = "$appId/android/live/ylk_join_thunderplay"
    }

    /**
     * Created on first use by getHandler and then kept. It stays null while the report thread has
     * no looper.
     */
    private var handler: Handler? = null

    /**
     * Engine callbacks that end a timing. Each one only posts the work, so map updates and reports
     * run on the handler thread in the order they were posted. The listener is registered on each
     * CallJoinRoom and removed only by destroy2.
     */
    private val thunderEventListener: AbscThunderEventListener =
        object : AbscThunderEventListener() {

            override fun onJoinRoomSuccess(channel: String?, uid: String?, elapsed: Int) {
                super.onJoinRoomSuccess(channel, uid, elapsed)
                // A successful join ends the join timing with status "0".
                getHandler()?.post { calculateJoinThunderRoomTime(1) }
            }

            override fun onLeaveRoom(info: AthThunderEventHandler.LeaveRoomInfo?) {
                super.onLeaveRoom(info)
                // Closes every open span with from 2, so each is bucketed by length, then clears
                // all per-session state so the next join starts empty.
                getHandler()?.post {
                    calculateJoinThunderRoomTime(2)

                    calculateStartLocalVideoTime(2)

                    calculateStartLocalAudioTime(2)

                    // Only a state stored under "-1" is closed here. Other uids are dropped by the
                    // clear below without a report.
                    calculateThunderPlay("-1", 2)
                    calculateJoinYlkToThunderPlay(2)

                    remoteStreamStates.clear()
                    remoteCanvasFlags.clear()
                    functionStartTimes.clear()
                    hasJoinTimes.clear()

                    // destroy2 now finds the maps empty, so it unregisters this listener.
                    if (destroyed) {
                        // destroy was deferred while still in the channel
                        LogFacade.info(tag(), "onLeave thunder call destroy()")
                        destroy2()
                    }
                }

                // Runs at once, before the posted block. With no obj filter it removes every
                // pending play timeout for all uids. Work sent by post has what 0, so it is not
                // touched.
                getHandler()?.removeMessages(CMD_THUNDER_REPORT_MSG)
            }

            override fun onFirstLocalVideoFrameSent(elapsed: Int) {
                super.onFirstLocalVideoFrameSent(elapsed)
                // The first sent video frame ends the start-video timing as a success.
                getHandler()?.post { calculateStartLocalVideoTime(1) }
            }

            override fun onFirstLocalAudioFrameSent(elapsed: Int) {
                super.onFirstLocalAudioFrameSent(elapsed)
                // Whichever runs first, this or LocalAudioStarted, reports the audio start. The
                // other then finds no entry and returns.
                getHandler()?.post { calculateStartLocalAudioTime(1) }
            }

            override fun onRemoteVideoPlay(uid: String?, width: Int, height: Int, elapsed: Int) {
                super.onRemoteVideoPlay(uid, width, height, elapsed)

                getHandler()?.post {
                    // A null uid is looked up as "-1". The first frame ends both this uid's play
                    // timing and the YLK join timing, if one is set.
                    calculateThunderPlay(uid ?: "-1", 1)
                    calculateJoinYlkToThunderPlay(1)
                }
            }
        }

    /**
     * Unregisters only when all four maps are empty. Otherwise it just sets destroyed, and the
     * next leave (engine or YlkLeft) calls it again after clearing the maps, so a second call is
     * the normal deferred path.
     */
    fun destroy2() {
        if (remoteStreamStates.isEmpty() &&
            remoteCanvasFlags.isEmpty() &&
            functionStartTimes.isEmpty() &&
            hasJoinTimes.isEmpty()
        ) {
            LogFacade.info(tag(), "destroy called and unRegisterThunderEventListener")
            ThunderManager.getInstance()
                .unregisterThunderEventListener(thunderEventListener)
            // Cancels every pending timeout message, for all uids.
            getHandler()?.removeMessages(CMD_THUNDER_REPORT_MSG)
        } else {
            LogFacade.info(
                tag(),
                "destroy called but still in channel unRegisterThunderEventListener later"
            )
        }
        // Set in both branches, so any later leave runs the unregister path again.
        destroyed = true
    }

    /**
     * Builds the handler on first call from the report thread's looper. If that looper is null it
     * returns null, and every caller's post or send is skipped.
     */
    private fun getHandler(): Handler? {
        if (handler == null) {
            val looper = getSmHandlerThread().looper
            looper?.let { handler = ThunderTimeoutHandler(it, this) }
        }
        return handler
    }

    /**
     * from selects the outcome: 1 reports a success with status "0", and 2 reports a stop whose
     * status is a bucket by length in seconds. Any other value reports nothing and keeps the
     * start. Example: joined at 1000 ms and left at 5500 ms gives 4.5 s, which is
     * "leave_room_3_6".
     */
    fun calculateJoinThunderRoomTime(from: Int) {
        if (!functionStartTimes.containsKey(ThunderFunction.CallJoinRoom)) {
            return
        }
        var begin = functionStartTimes[ThunderFunction.CallJoinRoom] ?: return
        val spendTime = System.currentTimeMillis() - begin
        LogFacade.info(
            tag(),
            "calculateJoinThunderRoomTime [from : $from ] [spendTime - $spendTime] [threadName: ${Thread.currentThread().name}]"
        )

        when (from) {
            1 -> {
                val statusCodeIndex = "0"  //error code

                val smWellatoReportUtil = getSMWellatoReportUtil(channelId)
                smWellatoReportUtil?.reportReturnCode(
                    50333,
                    joinRoomPath,
                    spendTime,
                    statusCodeIndex
                )

                // Removing the entry after the report means a later leave does not report this
                // join again.
                functionStartTimes.remove(ThunderFunction.CallJoinRoom)
            }
            2 -> {
                // Ranges are checked in order and share their ends, so exactly 3.0 s goes to 0_3
                // and 6.0 s goes to 3_6. Anything over 10 s, or a negative span, falls to the last
                // bucket.
                val statusCodeIndex =
                    when (val sec = spendTime / 1000f) {
                        in 0f..3f -> {
                            "leave_room_0_3"
                        }
                        in 3f..6f -> {
                            "leave_room_3_6"
                        }
                        in 6f..10f -> {
                            "leave_room_6_10"
                        }
                        else -> {
                            "leave_room_10_"
                        }
                    }

                val smWellatoReportUtil = getSMWellatoReportUtil(channelId)
                smWellatoReportUtil?.reportReturnCode(
                    50333,
                    joinRoomPath,
                    spendTime,
                    statusCodeIndex
                )

                functionStartTimes.remove(ThunderFunction.CallJoinRoom)
            }
        }
    }

    /**
     * Same scheme as the join timing, for the video start. from 1 comes from the first sent frame,
     * and 2 from CallStopLocalVideo or a leave. Example: 7200 ms gives "stop_live_video_6_10".
     */
    fun calculateStartLocalVideoTime(from: Int) {
        if (!functionStartTimes.containsKey(ThunderFunction.CallStartLocalVideo)) {
            return
        }
        var begin = functionStartTimes[ThunderFunction.CallStartLocalVideo] ?: return


        val spendTime = System.currentTimeMillis() - begin
        LogFacade.info(
            tag(),
            "calculateStartLocalVideoTime [from : $from] [spendTime - $spendTime] [threadName: ${Thread.currentThread().name}]"
        )

        when (from) {
            1 -> {
                val statusCodeIndex = "0"  //error code

                val smWellatoReportUtil = getSMWellatoReportUtil(channelId)
                smWellatoReportUtil?.reportReturnCode(
                    50333,
                    videoPushPath,
                    spendTime,
                    statusCodeIndex
                )

                functionStartTimes.remove(ThunderFunction.CallStartLocalVideo)
            }
            2 -> {
                val statusCodeIndex =
                    when (val sec = spendTime / 1000f) {
                        in 0f..3f -> {
                            "stop_live_video_0_3"
                        }
                        in 3f..6f -> {
                            "stop_live_video_3_6"
                        }
                        in 6f..10f -> {
                            "stop_live_video_6_10"
                        }
                        else -> {
                            "stop_live_video_10_"
                        }
                    }

                val smWellatoReportUtil = getSMWellatoReportUtil(channelId)
                smWellatoReportUtil?.reportReturnCode(
                    50333,
                    videoPushPath,
                    spendTime,
                    statusCodeIndex
                )

                functionStartTimes.remove(ThunderFunction.CallStartLocalVideo)
            }
        }
    }

    /**
     * Audio start timing. from 1 comes from the first sent audio frame or LocalAudioStarted, and 2
     * from a leave. Example: 2000 ms gives "stop_live_audio_0_3".
     */
    fun calculateStartLocalAudioTime(from: Int) {
        if (!functionStartTimes.containsKey(ThunderFunction.CallStartLocalAudio)) {
            return
        }
        var begin = functionStartTimes[ThunderFunction.CallStartLocalAudio] ?: return

        val spendTime = System.currentTimeMillis() - begin
        LogFacade.info(
            tag(),
            "calculateStartLocalAudioTime [from : $from] [spendTime - $spendTime] [threadName: ${Thread.currentThread().name}]"
        )

        when (from) {
            1 -> {
                val statusCodeIndex = "0"  //error code

                val smWellatoReportUtil = getSMWellatoReportUtil(channelId)
                smWellatoReportUtil?.reportReturnCode(
                    50333,
                    audioPushPath,
                    spendTime,
                    statusCodeIndex
                )

                functionStartTimes.remove(ThunderFunction.CallStartLocalAudio)
            }
            2 -> {
                val statusCodeIndex =
                    when (val sec = spendTime / 1000f) {
                        in 0f..3f -> {
                            "stop_live_audio_0_3"
                        }
                        in 3f..6f -> {
                            "stop_live_audio_3_6"
                        }
                        in 6f..10f -> {
                            "stop_live_audio_6_10"
                        }
                        else -> {
                            "stop_live_audio_10_"
                        }
                    }

                val smWellatoReportUtil = getSMWellatoReportUtil(channelId)
                smWellatoReportUtil?.reportReturnCode(
                    50333,
                    audioPushPath,
                    spendTime,
                    statusCodeIndex
                )

                functionStartTimes.remove(ThunderFunction.CallStartLocalAudio)
            }
        }
    }

    /**
     * Reports a remote play span only if the uid has a state whose start is not -1. The ready flag
     * goes into ext as "fromFastJson". On 1 or 2 the state is removed and the canvas flag reset,
     * so the next stream and canvas calls for the uid can start a new timing.
     */
    private fun calculateThunderPlay(uid: String, from: Int) {
        if (remoteStreamStates.containsKey(uid)) {
            var begin = remoteStreamStates[uid]?.beginMillis ?: return
            if (begin == -1L) {
                return
            }

            val spendTime = System.currentTimeMillis() - begin

            val fromFastJson = remoteStreamStates[uid]?.ready ?: false
            val ext: MutableMap<String, String> = HashMap()
            ext["fromFastJson"] = fromFastJson.toString()

            LogFacade.info(
                tag(),
                "calculateThunderPlay [from : $from] [uid = $uid ] [spendTime - $spendTime ] " +
                        "[isFromFastJson - $fromFastJson ] [threadName: ${Thread.currentThread().name}]"
            )

            when (from) {
                1 -> {

                    val statusCodeIndex = "0"  //error code

                    val smWellatoReportUtil = getSMWellatoReportUtil(channelId)
                    smWellatoReportUtil?.reportReturnCode(
                        50333,
                        thunderPlayPath,
                        spendTime,
                        statusCodeIndex,
                        ext
                    )

                    remoteCanvasFlags[uid] = false
                    remoteStreamStates.remove(uid)
                }
                2 -> {
                    val statusCodeIndex =
                        when (val sec = spendTime / 1000f) {
                            in 0f..3f -> {
                                "stop_thunder_player_0_3"
                            }
                            in 3f..6f -> {
                                "stop_thunder_player_3_6"
                            }
                            in 6f..10f -> {
                                "stop_thunder_player_6_10"
                            }
                            else -> {
                                "stop_thunder_player_10_"
                            }
                        }

                    val smWellatoReportUtil = getSMWellatoReportUtil(channelId)
                    smWellatoReportUtil?.reportReturnCode(
                        50333,
                        thunderPlayPath,
                        spendTime,
                        statusCodeIndex,
                        ext
                    )

                    remoteCanvasFlags[uid] = false
                    remoteStreamStates.remove(uid)
                }
            }

            // Each uid's timeout messages carry that uid's own token, so the removal matches only
            // this uid's pending play timeouts. The handler reads the uid from the token
            // when a timeout fires.
            getHandler()?.removeMessages(CMD_THUNDER_REPORT_MSG, timeoutTokenFor(uid))

        }
    }

    /**
     * Reports the span from the YLK join to the first remote video play (from 1, status "0"), or
     * to a remote stop or engine leave (from 2, bucketed with the same names as remote play).
     * YlkLeft clears this time without calling here, so no span is reported then.
     */
    private fun calculateJoinYlkToThunderPlay(from: Int) {
        if (!hasJoinTimes.containsKey(THUNDER_PLAY_HAS_JOIN)) {
            return
        }
        var begin = hasJoinTimes[THUNDER_PLAY_HAS_JOIN] ?: return

        val spendTime = System.currentTimeMillis() - begin

        LogFacade.info(
            tag(),
            "calculateJoinYLKToThunderPlay [from : $from] [spendTime - $spendTime] [threadName: ${Thread.currentThread().name}]"
        )

        when (from) {
            1 -> {
                val statusCodeIndex = "0"  //error code

                val smWellatoReportUtil = getSMWellatoReportUtil(channelId)
                smWellatoReportUtil?.reportReturnCode(
                    50333,
                    ylkJoinThunderPlayPath,
                    spendTime,
                    statusCodeIndex
                )

                hasJoinTimes.remove(THUNDER_PLAY_HAS_JOIN)
            }
            2 -> {
                val statusCodeIndex =
                    when (val sec = spendTime / 1000f) {
                        in 0f..3f -> {
                            "stop_thunder_player_0_3"
                        }
                        in 3f..6f -> {
                            "stop_thunder_player_3_6"
                        }
                        in 6f..10f -> {
                            "stop_thunder_player_6_10"
                        }
                        else -> {
                            "stop_thunder_player_10_"
                        }
                    }

                val smWellatoReportUtil = getSMWellatoReportUtil(channelId)
                smWellatoReportUtil?.reportReturnCode(
                    50333,
                    ylkJoinThunderPlayPath,
                    spendTime,
                    statusCodeIndex
                )

                hasJoinTimes.remove(THUNDER_PLAY_HAS_JOIN)
            }
        }
    }

    /**
     * YLKLive's report of its own join and leave (YlkJoined, YlkLeft).
     */
    fun reportCall(function: ThunderFunction) = setJoinYLKStatus(function)

    /**
     * YLKLive's report of a thunder call that went through (CallJoinRoom), from which the call is
     * timed.
     */
    fun reportSuccess(function: ThunderFunction) = postRecordCallFunction(function)

    /**
     * Posts the YLK state change. YlkJoined starts the join-to-play timing, overwriting any
     * earlier one. YlkLeft closes the same spans as an engine leave, except the join-to-play span,
     * and clears the maps; any other function is only logged. Timeout messages stay queued here,
     * and when they fire they find no state and report nothing.
     */
    fun setJoinYLKStatus(function: ThunderFunction) {
        getHandler()?.post {
            LogFacade.info(
                tag(),
                "thunder setJoinYLKStatus($function)"
            )

            if (function == ThunderFunction.YlkJoined) {
                hasJoinTimes[THUNDER_PLAY_HAS_JOIN] = System.currentTimeMillis()
            } else if (function == ThunderFunction.YlkLeft) {
                calculateJoinThunderRoomTime(2)

                calculateStartLocalVideoTime(2)

                calculateStartLocalAudioTime(2)

                calculateThunderPlay("-1", 2)

                remoteStreamStates.clear()
                remoteCanvasFlags.clear()
                functionStartTimes.clear()
                hasJoinTimes.clear()

                if (destroyed) {
                    // destroy was deferred while still in the channel
                    LogFacade.info(tag(), "onLeave ylk call destroy()")
                    destroy2()
                }
            }
        }
    }

    /**
     * Posts the work for a reported call, so it runs on the handler thread after any earlier
     * posted event. Functions not listed are ignored.
     */
    fun postRecordCallFunction(function: ThunderFunction) {
        getHandler()?.post {

            when (function) {
                ThunderFunction.CallJoinRoom -> {
                    LogFacade.info(tag(), "init ThunderReport")
                    // The listener is registered on every join. It is what later reports join
                    // success, first frames and leave.
                    ThunderManager.getInstance().registerThunderEventListener(thunderEventListener)

                    val time = System.currentTimeMillis()
                    LogFacade.info(
                        tag(),
                        "recordCallThunderFunction function : $function - $time"
                    )
                    functionStartTimes[ThunderFunction.CallJoinRoom] = time
                }

                ThunderFunction.CallStartLocalVideo -> {
                    val time = System.currentTimeMillis()
                    LogFacade.info(
                        tag(),
                        "recordCallThunderFunction function : $function - $time"
                    )
                    functionStartTimes[ThunderFunction.CallStartLocalVideo] = time
                }

                ThunderFunction.CallStopLocalVideo -> {
                    // Stopping video before its first frame reports a stop bucket. If the frame
                    // was already reported there is no entry, and nothing happens.
                    calculateStartLocalVideoTime(2)
                }

                ThunderFunction.CallStartLocalAudio -> {
                    val time = System.currentTimeMillis()
                    LogFacade.info(
                        tag(),
                        "recordCallThunderFunction function : $function - $time"
                    )
                    functionStartTimes[ThunderFunction.CallStartLocalAudio] = time
                }
                ThunderFunction.LocalAudioStarted -> {
                    LogFacade.info(tag(), "recordCallThunderFunction function : $function ")
                    // Success path for the audio start, the same as the first sent audio frame.
                    calculateStartLocalAudioTime(1)
                }

                is ThunderFunction.CallStopRemoteVideoStreamByFalse -> {
                    // The stream call and the canvas call for a uid may come in either order. The
                    // first one creates the state; the second starts the play timing once both
                    // pending and active are set.
                    if (remoteStreamStates.containsKey(function.uid)) {
                        // return@post leaves only this posted block.
                        val rssasc = remoteStreamStates[function.uid] ?: return@post
                        rssasc.pending = true
                        rssasc.ready = function.fromFastJson
                        if (!rssasc.active) {
                            return@post
                        }
                        // skip if a play timing is already running for this uid
                        if (remoteCanvasFlags[function.uid] == true) {
                            return@post
                        }
                        val current = System.currentTimeMillis()
                        LogFacade.info(
                            tag(),
                            "CallStopRemoteVideoStreamByFalse [uid : ${function.uid} ] + [ time - $current ] "
                        )
                        // beginMillis is set before the message is queued, so the timeout reads
                        // this start.
                        remoteStreamStates[function.uid]?.beginMillis = current
                        // The handler already exists because this block runs from a post on it, so
                        // msg is filled before the !! below.
                        var msg: Message? = null
                        getHandler()?.let { handler ->
                            msg = handler.obtainMessage()
                            msg?.apply {
                                // The uid's token lets calculateThunderPlay cancel only this uid's
                                // timeout, and lets the handler find the uid.
                                obj = timeoutTokenFor(function.uid)
                                what = CMD_THUNDER_REPORT_MSG
                            }
                        }

                        remoteCanvasFlags[function.uid] = true
                        // Fires after 60 s unless a play, stop or leave removes it first.
                        getHandler()?.sendMessageDelayed(msg!!, HANDLE_THUNDER_PLAY_TO)
                    } else {
                        // No canvas yet: keep the stream flags and wait for the canvas call to
                        // start the timing.
                        val rssasc = PlaybackFlags()
                        rssasc.pending = true
                        rssasc.ready = function.fromFastJson
                        LogFacade.info(
                            tag(),
                            "CallStopRemoteVideoStreamByFalse create new rssasc" +
                                    "[uid : ${function.uid} ] [rssasc: $rssasc]"
                        )
                        remoteStreamStates[function.uid] = rssasc
                    }
                }

                is ThunderFunction.CallStopRemoteVideoStreamByTrue -> {
                    // Stopping the remote stream reports a stop for this uid and also ends the YLK
                    // join-to-play span, if one is set.
                    calculateThunderPlay(function.uid, 2)
                    calculateJoinYlkToThunderPlay(2)
                }

                is ThunderFunction.CallSetRemoteVideoCanvas -> {
                    handleSetRemoteVideoCanvas(function)
                }

                else -> {}
            }
        }

    }

    /**
     * Canvas half of the per-uid handshake, called on the handler thread from
     * postRecordCallFunction.
     */
    private fun handleSetRemoteVideoCanvas(function: ThunderFunction.CallSetRemoteVideoCanvas) {
        when (function.seatIndex) {
            // no seat: drop the uid's state
            -1 -> {
                // A pending timeout for this uid stays queued. When it fires it finds no state,
                // and only the join-to-play check runs.
                remoteCanvasFlags.remove(function.uid)
                remoteStreamStates.remove(function.uid)
                return
            }
        }
        if (remoteStreamStates.containsKey(function.uid)) {
            val rssasc = remoteStreamStates[function.uid] ?: return
            // active is set even when timing does not start, so a later stream call can start it.
            rssasc.active = true
            // No stream call yet: wait for it.
            if (!rssasc.pending) {
                return
            }
            // A timing already running for this uid is not restarted.
            if (remoteCanvasFlags[function.uid] == true) {
                return
            }
            val current = System.currentTimeMillis()
            LogFacade.info(
                tag(),
                "handleSetRemoteVideoCanvas" +
                        " [function : $function] [uid : ${function.uid} ]" +
                        " + [seatIndex: ${function.seatIndex} ][ time - $current ] "
            )
            remoteStreamStates[function.uid]?.beginMillis = current
            var msg: Message? = null
            getHandler()?.let { handler ->
                msg = handler.obtainMessage()
                msg?.apply {
                    obj = timeoutTokenFor(function.uid)
                    what = CMD_THUNDER_REPORT_MSG
                }
            }
            remoteCanvasFlags[function.uid] = true
            getHandler()?.sendMessageDelayed(msg!!, HANDLE_THUNDER_PLAY_TO)
        } else {
            // First call for this uid, so only the canvas is known.
            val rssasc = PlaybackFlags()
            rssasc.active = true
            LogFacade.info(
                tag(),
                "handleSetRemoteVideoCanvas create new rssasc" +
                        "[uid : ${function.uid} ] [rssasc: $rssasc]"
            )
            remoteStreamStates[function.uid] = rssasc
        }

    }

    /**
     * Reports remote play and anchor join timeouts.
     */
    private class ThunderTimeoutHandler(
        looper: Looper, private val thunderReport: ThunderReportUtil
    ) : Handler(looper) {
        /**
         * Handles the delayed play timeout. The uid part reports only if the uid's state still has
         * a start. The join-to-play part runs after it for any timeout message that gets that far,
         * whatever its uid.
         */
        override fun handleMessage(msg: Message) {
            LogFacade.info(thunderReport.tag(), "handleMessage ${msg.what} - $msg")
            if (msg.what != CMD_THUNDER_REPORT_MSG) {
                return
            }

            val uuidPlayer = msg.obj
            // An obj that is not a holder gives null and skips the uid part.
            val playerUuid =
                if (uuidPlayer is PlayerUuidHolder)
                    uuidPlayer.playerUuid
                else
                    null

            if (playerUuid != null && thunderReport.remoteStreamStates.containsKey(playerUuid)) {
                val begin =
                    thunderReport.remoteStreamStates[playerUuid]?.beginMillis ?: return
                if (begin == -1L) {
                    return
                }
                val current = System.currentTimeMillis()
                // Normally a little over 60000 ms, because the message was queued right after
                // beginMillis was set, and a running timing is not restarted.
                val spendTime = current - begin

                val fromFastJson = thunderReport.remoteStreamStates[playerUuid]?.ready ?: false
                val ext: MutableMap<String, String> = HashMap()

                ext["fromFastJson"] = fromFastJson.toString()
                LogFacade.info(
                    thunderReport.tag(),
                    "handleMessage " +
                            "[uid = $playerUuid ], [timeOut: $spendTime ], isFromFastJson:$fromFastJson"
                )

                val statusCodeIndex = "live_room_timeout"

                val smWellatoReportUtil =
                    getSMWellatoReportUtil(thunderReport.channelId)
                smWellatoReportUtil?.reportReturnCode(
                    50333,
                    thunderReport.thunderPlayPath,
                    spendTime,
                    statusCodeIndex,
                    ext
                )

                // Only the state is removed. The uid's canvas flag stays true, so stream and
                // canvas calls do not start another timing for it until a leave or a seat -1
                // canvas clears the flag.
                thunderReport.remoteStreamStates.remove(playerUuid)
            }

            // A fired timeout that gets here also ends a running YLK join-to-play span as a
            // timeout, measured from the join time.
            if (thunderReport.hasJoinTimes.containsKey(THUNDER_PLAY_HAS_JOIN)) {
                val begin = thunderReport.hasJoinTimes[THUNDER_PLAY_HAS_JOIN] ?: return
                val current = System.currentTimeMillis()
                val spendTime = current - begin

                LogFacade.info(
                    thunderReport.tag(),
                    "handleMessage anchor_thunder_play_timeout [ spendTime - $spendTime ]"
                )

                val statusCodeIndex = "live_room_timeout"

                val smWellatoReportUtil =
                    getSMWellatoReportUtil(thunderReport.channelId)
                smWellatoReportUtil?.reportReturnCode(
                    50333,
                    thunderReport.ylkJoinThunderPlayPath,
                    spendTime,
                    statusCodeIndex
                )

                thunderReport.hasJoinTimes.remove(THUNDER_PLAY_HAS_JOIN)
            }
        }
    }

    companion object {
        /**
         * The what of every play timeout message. Other messages on this handler are ignored.
         */
        const val CMD_THUNDER_REPORT_MSG = 2002

        /**
         * The only key used in hasJoinTimes.
         */
        const val THUNDER_PLAY_HAS_JOIN = "hasJoin"
        /**
         * Delay in ms before a remote play is reported as a timeout.
         */
        const val HANDLE_THUNDER_PLAY_TO = 60_000L
    }
}
