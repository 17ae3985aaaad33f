/*
 * Wraps one YLKLive channel instance behind ILiveKitChannelComponentApi. It turns a
 * JoinChannelParam into YLKJoinParams for join, and it tracks the current join parameters, the
 * joined flag and the client role. Role-change outcomes go to registered RoleChangeEvent
 * listeners, and join events go to JoinChannelListeners. At construction each instance takes a
 * channel id and registers itself with ChannelInstanceManager, which setClientRole consults so
 * that only one instance becomes anchor. The YLKLive is built lazily on first use, which also
 * attaches a JoinEventDispatcher. Recycling leaves the channel, destroys the YLKLive and
 * unregisters the instance.
 */
package tv.athena.live.component

import app.channel.ChannelInstanceManager
import app.channel.LiveKitChannelComponent
import app.config2.BaseChannel
import app.config2.ChannelCallback
import app.config2.YLKJoinParams
import app.log3.AthLiveLogger
import app.util3.CommonUtils
import java.util.concurrent.CopyOnWriteArraySet
import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.api.callback.JoinChannelListener
import tv.athena.live.api.entity.ChannelInfo
import tv.athena.live.api.entity.ClientRole
import tv.athena.live.api.entity.JoinChannelParam
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.api.RoleChangeEvent
import tv.athena.live.streambase.hiidoreport.onCiidRecycled

class LiveKitChannelComponentApiImpl(private val component: LiveKitChannelComponent, isBaseInstance: Boolean = true) : BaseChannel(), ILiveKitChannelComponentApi{

    /**
     * Parameters of the current join. They are non-null from a join that YLKLive accepted until
     * leave, and join compares against them to detect duplicates. Only setJoinChannelParam writes
     * them, and it rebuilds channelInfo from them at the same time.
     */
    private var joinParam: JoinChannelParam? = null
    private var eventHandler: ChannelCallback? = null
    private var hasJoined = false
    /** 获取频道信息 */
    private var channelInfo: ChannelInfo? = null
    private var joinTimeMillis = 0L// join开始时间， 用于统计join耗时
    /**
     * Set only by recycleChannelInstance and never reset.
     */
    private var recycled = false
    /**
     * Starts as AUDIENCE and changes only inside the success callback passed to
     * ylkLive.setClientRole.
     */
    private var clientRole: ClientRole = ClientRole.AUDIENCE

    /**
     * Built on the first access from any method, including recycleChannelInstance,
     * onDetachedFromRoom, updateUid or getYLKLive, even when join was never called. The event
     * handler is stored so that onDetachedFromRoom can remove it.
     */
    private val ylkLive by lazy {
        val create = YLKLive.create(channelId)
        eventHandler = JoinEventDispatcher(this)
        create.addEventHandler(eventHandler)
        AthLiveLogger.info(tag(), "YLKLive create and addEventHandler")
        return@lazy create
    }

    /**
     * Internal so that JoinEventDispatcher can iterate it. Adding a listener that is already
     * present has no effect.
     */
    internal val joinChannelListeners = CopyOnWriteArraySet<JoinChannelListener>()
    private var clientRoleListeners = CopyOnWriteArraySet<RoleChangeEvent>()

    init {
        // The base instance reuses Env's baseId, and every other instance draws a fresh id from
        // Env.instance.nextId(). The id must be set before the instance registers itself with
        // ChannelInstanceManager.
        channelId = if (isBaseInstance) Env.instance.baseId else Env.instance.nextId()
        AthLiveLogger.info(tag(), "channelInstance init called, channelId: $channelId")
        ChannelInstanceManager.addChannelInstance(this, isBaseInstance)
    }

    override fun origTag(): String {
        return "LiveKitChannelComponentApiImpl"
    }

    /**
     * 设置用户角色
     */
    override fun setClientRole(clientRole: ClientRole) {
        setClientRole(clientRole, null)
    }

    override fun setRtcOnlyAudioMode(rtcOnlyAudioMode: Boolean) {
        ylkLive.setRtcOnlyAudio(rtcOnlyAudioMode)
    }

    /**
     * 设置用户角色
     */
    override fun setClientRole(clientRole: ClientRole, callback: RoleChangeEvent?) {
        // Requesting the current role reports success to the callback and to all role listeners at
        // once, without calling YLKLive.
        if(clientRole == this.clientRole){
            AthLiveLogger.info(tag(),"setClientRole , same client role: $clientRole")
            callback?.changeSuccess()
            clientRoleListeners.forEach { it.changeSuccess() }
            return
        }
        var anchorChn = ChannelInstanceManager.findAnchorInstance()
        // Only one instance may hold the anchor role. An ANCHOR request fails here when the
        // manager reports a different instance as anchor. AUDIENCE requests, and requests from the
        // anchor instance itself, pass.
        if(ClientRole.ANCHOR == clientRole && null != anchorChn && anchorChn != this){
            AthLiveLogger.info(tag(),"setClientRole fail, another channel:$anchorChn already anchor role")
            callback?.changeFailed()
            clientRoleListeners.forEach { it.changeFailed() }
            return
        }
        // Maps the api role to the streambase model role, so any value other than AUDIENCE becomes
        // Anchor.
        val role = if(clientRole == ClientRole.AUDIENCE) tv.athena.live.streambase.model.ClientRole.Audience else tv.athena.live.streambase.model.ClientRole.Anchor
        // The role is stored only when the change succeeds, after the success log, so the log
        // prints the old and the new role.

        ylkLive.setClientRole(
            role,
            object : RoleChangeEvent {
                override fun changeFailed() {
                    AthLiveLogger.info(tag(), "setClientRole $clientRole failed")
                    callback?.changeFailed()
                    clientRoleListeners.forEach { it.changeFailed() }
                }

                override fun changeSuccess() {
                    AthLiveLogger.info(
                        tag(),
                        "setClientRole success, update client role from ${this@LiveKitChannelComponentApiImpl.clientRole} to ${clientRole}"

                    )
                    this@LiveKitChannelComponentApiImpl.clientRole = clientRole
                    callback?.changeSuccess()
                    clientRoleListeners.forEach { it.changeSuccess() }
                }

            })
    }

    override fun getClientRole(): ClientRole {
        AthLiveLogger.info(tag(), "getClientRole called: $clientRole")
        return clientRole
    }

    /**
     * 获取用户UID
    * @return 用户UID
     */
    override fun getUid(): Long {
        // Returns -1 when no join is active, because joinParam is null before join and after
        // leave.
        return joinParam?.loginUid ?: -1L
    }

    override fun updateUid(uid: Long) {
        AthLiveLogger.info(tag(), "updateUid: uid=$uid, old=${component.componentContext?.config?.uid} " +
                ",ylkState=${ylkLive.state}")
        // Updates the room and YLKLive only. joinParam keeps its loginUid, so getUid still returns
        // the uid used at join.
        component.liveRoom?.updateUid(uid)
        ylkLive.changeUid(uid)
    }

    /**
     * 获取频道信息
     */
    override fun getChannelInfo(): ChannelInfo? {
        return channelInfo
    }

    /**
     *  根据频道信息加入频道
     * @param param 加入频道所需信息
     */
    override fun join(param: JoinChannelParam) {
        AthLiveLogger.info(tag(), "join called, param: $param")
        // A subSid of zero or less is rejected before any state changes.
        if (param.subSid <= 0) {
            AthLiveLogger.error(tag(), "chn==YLKJoin failed, invalid channel info: $param, return")
            return
        }

        //防止重复join
        if (CommonUtils.isEqual(param, joinParam)) {
            AthLiveLogger.warn(tag(), "duplicate join channel, do nothing, param: $param")
            return
        }
        // A join with different parameters leaves the old channel first, so each instance has at
        // most one active join.
        if (joinParam != null) {
            AthLiveLogger.warn(tag(), "live kit join channel with diff channel info, leave old channel: old: $joinParam, new: $param")
            leave()
        }

        AthLiveLogger.warn(tag(), "=======chn======YLKJoin channel: $param, athversion: 2.8.105-yy, " +
                "ylkversion: 2.8.105-yy, livekit depend: ${Env.instance.sessionConfig}")
        // Recorded before the request, so the duration that leave logs counts from this point.
        joinTimeMillis = System.currentTimeMillis()
        setJoinChannelParam(param)

        val joinParams = YLKJoinParams()
        joinParams.uid = param.loginUid
        // The top and sub channel ids go to YLKLive as decimal strings.
        joinParams.topStr = param.topSid.toString()
        joinParams.subStr = param.subSid.toString()

        joinParams.viewerSourceJson = param.streamJson
        joinParams.anchorSourceJson = param.anchorStreamSource
        joinParams.streamPreloadEntry = param.streamJsonPreloadEntry
        joinParams.playerReuseEntry = param.playerReuseEntry
        joinParams.forceCanUseAV1 = param.forceCanUseAV1

        // A request ylkLive refuses clears the join parameters, so the same join can be retried.
        if (ylkLive.join(joinParams) != 0) {
            setJoinChannelParam(null)
            return
        }
        // Marked joined as soon as ylkLive accepts the request, not when onJoinSuccess arrives.
        setHasJoined(true)
    }

    override fun leave() {
        // Leave is a no-op unless a join was accepted. After a refused join, hasJoined stays
        // false, so leave does nothing.
        if (!hasJoined) {
            AthLiveLogger.warn(tag(), "chn--YLKLeave did not call join before call leave, do nothing")
            return
        }

        AthLiveLogger.warn(tag(), "chn==YLKLeave called, duration: ${formatDuration(
            joinTimeMillis)}, $joinParam")

        ylkLive.leave()
        setJoinChannelParam(null)
        setHasJoined(false)
    }

    override fun hasRecycled(): Boolean {
        return recycled
    }

    override fun getYLKLive(): YLKLive {
        return ylkLive
    }

    private fun setHasJoined(newHasJoined: Boolean) {
        AthLiveLogger.info(tag(), "updateHasJoin from $hasJoined to $newHasJoined")
        hasJoined = newHasJoined
    }

    /**
     * Also derives channelInfo from the top and sub ids, or clears it when the argument is null,
     * so getChannelInfo always matches joinParam.
     */
    fun setJoinChannelParam(newJoinParam: JoinChannelParam?) {
        AthLiveLogger.info(tag(), "setJoinChannelParam: from $joinParam to $newJoinParam")

        joinParam = newJoinParam
        channelInfo = if(newJoinParam == null) null else ChannelInfo(newJoinParam.topSid, newJoinParam.subSid)
    }

    override fun recycleChannelInstance() {
        AthLiveLogger.info(tag(), "recycleChannelInstance called")
        // The flag is set first, so hasRecycled is already true while leave and destroy run. leave
        // does nothing if the instance never joined.
        recycled = true
        leave()
        ylkLive.destroy()
        onCiidRecycled(channelId)
        ChannelInstanceManager.removeChannelInstance(this)
    }

    override fun createChannelInstance(): ILiveKitChannelComponentApi {
        // Passing false makes the new instance take a fresh channel id and register itself with
        // the manager in its init block.
        val channelInstance = LiveKitChannelComponentApiImpl(component, false)
        AthLiveLogger.info(tag(), "createChannelInstance called:$channelInstance")
        return channelInstance
    }

    override fun addJoinChannelListener(listener: JoinChannelListener) {
        joinChannelListeners.add(listener)
        AthLiveLogger.info(tag(), "addJoinChannelListener: $listener, allListeners: $joinChannelListeners")

    }

    override fun removeJoinChannelListener(listener: JoinChannelListener) {
        joinChannelListeners.remove(listener)
        AthLiveLogger.info(tag(), "removeJoinChannelListener: $listener, allListeners: $joinChannelListeners")
    }

    /**
     * Role listeners hear every setClientRole outcome, including the same-role and refused-anchor
     * shortcuts.
     */
    override fun addClientRoleListener(listener: RoleChangeEvent) {
        AthLiveLogger.info(tag(),"addClientRoleListener")
        clientRoleListeners.add(listener)
    }

    override fun removeClientRoleListener(listener: RoleChangeEvent) {
        AthLiveLogger.info(tag(),"removeClientRoleListener")
        clientRoleListeners.remove(listener)
    }

    override fun getInstanceId(): Long {
        return channelId
    }

    override fun hasJoin(): Boolean {
        return hasJoined
    }

    /**
     * Detaches the dispatcher and destroys YLKLive without clearing joinParam or hasJoined, and
     * without removing this instance from ChannelInstanceManager.
     */
    fun onDetachedFromRoom(){
        AthLiveLogger.info(tag(), "onDetachedFromRoom() called")
        ylkLive.removeEventHandler(eventHandler)
        ylkLive.destroy()
    }

    /**
     * Splits the elapsed time into whole minutes, seconds and milliseconds. For example, 125,300
     * ms gives cost 125, minute 2, sec 5 and mills 300, which formats as "2 mins 5secs 300mills".
     * Under a minute the minutes part is dropped: 5,300 ms formats as "5secs 300mills".
     */
    private fun formatDuration(startTime: Long): String {
        val elapsedMills = System.currentTimeMillis() - startTime
        val cost = elapsedMills / 1000
        val minute = cost / 60
        val sec = cost % 60
        val mills = elapsedMills % 1000

        return (if(minute>0L) "$minute mins " else "") + "${sec}secs ${mills}mills"
    }

    override fun toString(): String {
        return "LiveKitChannelComponentApiImpl@${hashCode()}--${channelId}(mJoinParam=$joinParam, mHasJoin=$hasJoined, mClientRole=$clientRole, mChannelInfo=$channelInfo)"
    }


}
