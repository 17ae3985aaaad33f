package com.yy.platform.baseservice;

import java.util.Map;

/**
 * Stand-in (see YYServiceCore): what the service platform link tells the app.
 */
public interface IChannelListener {
    interface IChannelStatusNotify {
        void onStatus(int status);
    }

    interface IForceUnBindNotify {
        void onForceOut(long uid, int code, String reason);
    }

    interface ITokenProvider {
        byte[] getToken(long uid);
    }

    interface IServiceUnicastNotify {
        void onUnicast(long appId, String serverName, String biz, String ctx, byte[] data);
    }

    interface IServiceBroadcastNotify {
        void onBroadCast(long appId, long groupType, long groupId, String cmd, String biz, String ctx, byte[] data);
    }

    interface IServiceStrGroupBroadcastNotify {
        void onBroadCastFromStrGroup(long appId, String groupStr, String cmd, String biz, String ctx, byte[] data);
    }

    interface IReportPktApi {
        void reportPktError(int errorCode, String tag, String uri);
    }

    interface IServiceWellatoMetricsStatisApi {
        void reportCount(int appId, String uri, String countName, long value);

        void reportReturnCode(int appId, String uri, long countName, String code);

        void reportStatisticContentTemporary(String eventType, Map<String, Integer> code, Map<String, Long> count,
                                             Map<String, String> numerical);

        void reportCount(int appId, String uri, String countName, long value, int extra);
    }
}
