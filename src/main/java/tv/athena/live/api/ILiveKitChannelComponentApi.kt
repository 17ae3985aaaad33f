/*
 * Declares the contract for a live channel component: reading channel, uid and role state,
 * creating and recycling channel instances, joining and leaving, and subscribing to join and
 * role-change events. createChannelInstance returns another object of this same interface.
 */
package tv.athena.live.api

import androidx.annotation.Keep
import tv.athena.live.api.callback.JoinChannelListener
import tv.athena.live.api.entity.ChannelInfo
import tv.athena.live.api.entity.ClientRole
import tv.athena.live.api.entity.JoinChannelParam
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.streambase.api.IYLKLive
import tv.athena.live.streambase.api.RoleChangeEvent

@Keep
interface ILiveKitChannelComponentApi : IComponentApi {

    fun getInstanceId(): Long

    /**
     * 频道信息
     */
    fun getChannelInfo(): ChannelInfo?

    /**
     * 获取当前用户uid
     */
    fun getUid(): Long

    //获取ylkLive
    fun getYLKLive(): IYLKLive

    /**
     * 获取当前用户角色，观众/主播
     */
    fun getClientRole(): ClientRole

    /**
     * 创建频道实例
     */
    fun createChannelInstance(): ILiveKitChannelComponentApi

    /**
     * 回收资源
     */
    fun recycleChannelInstance()

    /**
     * 获取回收状态
     */
    fun hasRecycled(): Boolean

    /**
     * 设置当前用户角色，观众/主播
     */
    fun setClientRole(role: ClientRole)

    /**
     * 设置当前用户角色，观众/主播
     */
    fun setClientRole(role: ClientRole, listener: RoleChangeEvent?)

    /**
     * 加入频道
     */
    fun join(param: JoinChannelParam)

    /**
     * 离开频道
     */
    fun leave()

    /**
     * 更新uid
     */
    fun updateUid(uid: Long)

    /**
     * 当前是否加入
     */
    fun hasJoin(): Boolean

    /**
     * Each add has a matching remove taking the same non-null listener type.
     */
    fun addJoinChannelListener(listener: JoinChannelListener)
    fun removeJoinChannelListener(listener: JoinChannelListener)
    /**
     * RoleChangeEvent is also the type of the nullable per-call listener in the two-argument
     * setClientRole.
     */
    fun addClientRoleListener(listener: RoleChangeEvent)
    fun removeClientRoleListener(listener: RoleChangeEvent)

    /**
     * 纯音频模式
     */
    fun setRtcOnlyAudioMode(enabled: Boolean)
}
