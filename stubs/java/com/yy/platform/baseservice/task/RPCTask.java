package com.yy.platform.baseservice.task;

import java.util.Map;

/**
 * Stand-in (see YYServiceCore): a call to a function of a server of the service platform.
 */
public class RPCTask {
    public static class RequestParam {
        public final String mContext;
        public final String mServerName;
        public final String mFuncName;
        public final byte[] mRequestData;
        public final String mProtoType;
        public final Map<String, String> mRouteArgs;
        public final Map<String, String> mClientHeaders;
        public final String mTraceId;

        public RequestParam(String context, String serverName, String funcName, byte[] data, String protoType,
                            Map<String, String> routeArgs, Map<String, String> clientHeaders, String traceId) {
            mContext = context;
            mServerName = serverName;
            mFuncName = funcName;
            mRequestData = data;
            mProtoType = protoType;
            mRouteArgs = routeArgs;
            mClientHeaders = clientHeaders;
            mTraceId = traceId;
        }
    }

    public static class ResponseParam {
        public String mBusinessContext;
        public int mResCode;
        public String mResMsg;
        public String mServerName;
        public String mFuncName;
        public String mProtoType;
        public String mTraceId;
        public byte[] mResponseData;
        public Map<String, String> mServerHeaders;
    }
}
