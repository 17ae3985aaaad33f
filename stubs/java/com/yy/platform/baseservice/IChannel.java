package com.yy.platform.baseservice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.os.Bundle;

import com.yy.platform.baseservice.task.BindTask;
import com.yy.platform.baseservice.task.BroadSubOrUnSubTask;
import com.yy.platform.baseservice.task.BroadSubOrUnSubTaskV2;
import com.yy.platform.baseservice.task.RPCTask;
import com.yy.platform.baseservice.task.UnBindTask;
import com.yy.platform.baseservice.utils.UserGroupType;
import com.yy.platform.baseservice.utils.UserGroupTypeString;

/**
 * Stand-in (see YYServiceCore): the link to the service platform.
 */
public interface IChannel {
    int rpcCall(RPCTask.RequestParam request, Bundle retry, IRPCChannel.RPCCallback<RPCTask.ResponseParam> callback);

    int bind(long uid, int token, IChannelListener.ITokenProvider tokenProvider,
             IRPCChannel.RPCCallback<BindTask.ResponseParam> callback);

    int unBind(IRPCChannel.RPCCallback<UnBindTask.ResponseParam> callback);

    int subscribeBroadcast(ArrayList<UserGroupType> groups, IRPCChannel.RPCCallback<BroadSubOrUnSubTask.ResponseParam> callback);

    int unSubscribeBroadcast(ArrayList<UserGroupType> groups, IRPCChannel.RPCCallback<BroadSubOrUnSubTask.ResponseParam> callback);

    int subscribeStrBroadcast(List<UserGroupTypeString> groups, IRPCChannel.RPCCallback<BroadSubOrUnSubTaskV2.ResponseParam> callback);

    int unSubscribeStrBroadcast(List<UserGroupTypeString> groups, IRPCChannel.RPCCallback<BroadSubOrUnSubTaskV2.ResponseParam> callback);

    void setForceUnBindListener(IChannelListener.IForceUnBindNotify listener);

    void registUnicastListener(IChannelListener.IServiceUnicastNotify listener);

    void unregistUnicastListener(IChannelListener.IServiceUnicastNotify listener);

    void registBroadcastListener(IChannelListener.IServiceBroadcastNotify listener);

    void unregistBroadcastListener(IChannelListener.IServiceBroadcastNotify listener);

    void registBroadcastListener(IChannelListener.IServiceStrGroupBroadcastNotify listener);

    void unregistBroadcastListener(IChannelListener.IServiceStrGroupBroadcastNotify listener);

    void setReportPktApi(IChannelListener.IReportPktApi api);

    void setWellatoMetricsApi(String appId, IChannelListener.IServiceWellatoMetricsStatisApi api);

    void setDefaultHeaders(Map<String, String> headers);

    void setDefaultRouteArgs(Map<String, String> routeArgs);
}
