/*
 * Channel operations: joining and leaving, querying channel, sub-channel, user and permission
 * data, and sending admin, kick and broadcast requests. Most queries take a ChannelRequests
 * request plus a ResultCallback typed to the matching response. Calls such as queryBulletin,
 * requestChInfoUpdate and leave take no callback and return nothing. Getters expose the current
 * channel, its user list, admins, login power and online counts. The user list comes either as a
 * LockedSparseArray or as a LongSparseArray copy. queryUserInfoListV2 has the same parameters as
 * the deprecated queryUserInfoList, so moving to it needs only the method name changed.
 */
package tv.athena.live.channel.api

import androidx.collection.LongSparseArray

import proto.live.platform.channel.model.response.UserPermissionsResponse
import proto.live.platform.channel.model.response.PageSubChannelInfoResponse
import proto.live.platform.channel.model.response.SubChannelInfoResponse
import proto.live.platform.channel.model.response.OnlineCountResponse
import proto.live.platform.channel.model.response.UserInfoListResponse
import proto.live.platform.channel.model.response.AllChannelInfoResponse
import proto.live.platform.channel.model.response.SubChannelAdminListResponse
import proto.live.platform.channel.model.response.UserInfoPageListResponse

import app.base.ChannelRequests

import app.collect.LockedSparseArray

import app.mic.message.SessEvents

import channel.callback.base.BaseRequest

import channel.callback.ResultCallback

import com.garvato.core.channel.ChannelAdminListInfo
import com.garvato.core.channel.ChannelInfo
import com.garvato.core.channel.ChannelLoginUserPowerInfo
import com.garvato.core.channel.ChannelUserInfo

import java.util.ArrayList
import java.util.TreeMap

/**
 * Extending IFuncApi satisfies the type bound of IChannelService.getFuncApi, so this interface can
 * be looked up by class as well as through the channelApi property.
 */
interface IChannelApi : IFuncApi {

    fun hasJoined(): Boolean
    /**
     * Unlike the Boolean above, this has three JoinStatus values, so it can tell a join in
     * progress (JOINING) apart from not joined (UN_JOIN).
     */
    fun getJoinStatus(): JoinStatus

    /**
     * Handlers here are BaseRequest instances. Each one added is paired with removeEventHandler,
     * and clearEventHandler covers them all at once.
     */
    fun addEventHandler(handler: BaseRequest)
    fun removeEventHandler(handler: BaseRequest)
    fun clearEventHandler()

    /**
     * 根据reqInfo加入频道
     */
    fun join(reqInfo: ChannelRequests.JoinRequest, result: ResultCallback<JoinResult>)


    /**
     * 根据reqInfo去查询频道信息
     */
    fun queryAllChannelInfo(reqInfo: ChannelRequests.ChannelInfoRequest, callback: ResultCallback<AllChannelInfoResponse>)

    /**
     * 根据request去查询页面子频道信息
     */
    fun queryPageSubChannelInfo(request: ChannelRequests.PageSubChannelInfoRequest, callback: ResultCallback<PageSubChannelInfoResponse>)

    /**
     * 根据request去查询子频道信息
     */
    fun querySubChannelInfo(request: ChannelRequests.SubChannelInfoRequest, callback: ResultCallback<SubChannelInfoResponse>)

    /**
     * 根据request查询子频道管理列表
     */
    fun querySubChannelAdminList(request: ChannelRequests.PullSubChAdminReq, callback: ResultCallback<SubChannelAdminListResponse>)

    /**
     * 查询频道公告
     */
    fun queryBulletin(reqInfo: ChannelRequests.GetBulletinRequest)

    /**
     * 请求用户权限
     */
    fun queryUserPermissions(request: ChannelRequests.UserPermissionsRequest, callback: ResultCallback<UserPermissionsResponse>)

    /**
     * 提供 lastChInfo
     */
    fun getLastChannelInfo(): ChannelInfo?

    /**
     * 查询单个用户 -不赞成
     */
    @Deprecated("")
    fun queryUserInfoList(
        request: ChannelRequests.QueryUserInfoRequest,
        callback: ResultCallback<UserInfoListResponse>
    )

    /**
     * 查询单个用户 -赞成
     */
    fun queryUserInfoListV2(request: ChannelRequests.QueryUserInfoRequest, callback: ResultCallback<UserInfoListResponse>)

    /**
     * 查询多个用户 -不赞成
     */
    @Deprecated("")
    fun queryUserInfoPageList(request: ChannelRequests.QueryUserInfoPageRequest, callback: ResultCallback<UserInfoPageListResponse>)

    /**
     * 获取用户信息列表
     */
    fun getCurrentChannelUserListInfo(): LockedSparseArray<ChannelUserInfo>

    /**
     * 获取用户信息列表 Map的快照值
     */
    fun getCurrentChannelUserListInfoCopy(): LongSparseArray<ChannelUserInfo>

    /**
     * 获取频道管理列表数据
     */
    fun getCurrentChannelAdminListInfo(): ChannelAdminListInfo

    /**
     * 获取频道权限列表数据
     */
    fun getCurrentChannelLoginUserPowerInfo(): ChannelLoginUserPowerInfo

    /**
     * 获取频道信息
     */
    fun getCurrentChannel(): ChannelInfo

    /**
     * Counts are keyed by a Long in a TreeMap, so iterating the map visits keys in ascending
     * order. Values are Int, so each count is limited to Int.MAX_VALUE.
     */
    fun getSubOnlineCountMap(): TreeMap<Long, Int>
    /**
     * The total is a separate Int, read here and written by setOnTotalLineCount. Nothing in this
     * signature ties it to the sum of the per-key map.
     */
    fun getOnTotalLineCount(): Int
    fun setOnTotalLineCount(totalLineCount: Int)
    /**
     * The parameter type is TreeMap, not Map, so callers must supply a sorted map instance.
     */
    fun setSubOnlineCountMap(subOnlineCountMap: TreeMap<Long, Int>)

    /**
     * 申请修改子频道
     */
    fun changeSubChannel(reqInfo: ChannelRequests.ChangeSubChannelRequest, callback: ResultCallback<SessEvents.FolderChangeRes>)

    /**
     * 在线总人数
     */
    fun queryOnlineCount(request: ChannelRequests.OnlineCountRequest, callback: ResultCallback<OnlineCountResponse>)

    /**
     * 修改频道信息
     */
    fun requestChInfoUpdate(request: ChannelRequests.UpdateChInfoReq)

    /**
     * 频道管理申请
     */
    fun changeUserRolesAndPerm(request: ChannelRequests.ChangeUserRolesAndPermRequest, callback: ResultCallback<SessEvents.SparseBytesRes>)

    /**
     * 踢出频道
     */
    fun kickToTopChannel(request: ChannelRequests.KickToTopChannelReq, callback: ResultCallback<SessEvents.SparseBytesRes>)

    /**
     * 直接踢人
     */
    fun directKickOff(request: ChannelRequests.DirectKickOffReq, callback: ResultCallback<SessEvents.SparseBytesRes>)

    /**
     * This chorus-mic admin request replies with SessEvents.SparseBytesRes, the same reply type as
     * the role, kick and direct-kick calls above.
     */
    fun requestSessAdminModChorusMic(request: ChannelRequests.SessAdminModChorusMicReq, callback: ResultCallback<SessEvents.SparseBytesRes>)

    /**
     * Like subSvcBroadcastReq below, this takes only a request, with no callback and no return
     * value.
     */
    fun subSessBroadcastReq(request: ChannelRequests.SubBroadcastReq)

    /**
     * 直接退出频道需要执行的操作
     */
    fun doLeave(topSid: Long)

    /**
     * 离开频道
     */
    fun leave()

    /**
     * The subscription request takes no callback, so nothing about its outcome comes back through
     * this call.
     */
    fun subSvcBroadcastReq(request: ChannelRequests.SubSvcBroadcastReq)

    /**
     * 发送广播
     */
    fun requestSendBroadcastText(request: ChannelRequests.SendBroadcastTextReq)

    /**
     * 转发信令通道
     */
    fun transmitDataViaSignalTunel(request: ChannelRequests.TransmitDataViaSignalTunelReq)

    fun getChannelSitOwner(): Long

    /**
     * 获取禁言用户集合
     */
    fun getForbiddenTextUids(): ArrayList<Long>
    }
