package com.yy.platform.baseservice;

/**
 * Stand-in (see YYServiceCore): the answer of a call to the service platform.
 */
public interface IRPCChannel {
    interface RPCCallback<T> {
        void onSuccess(int requestId, T param);

        void onFail(int requestId, int sdkCode, int srvResCode, Exception e);
    }
}
