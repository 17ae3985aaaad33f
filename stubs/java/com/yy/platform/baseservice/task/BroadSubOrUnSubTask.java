package com.yy.platform.baseservice.task;

/**
 * Stand-in (see YYServiceCore): the answer to a (un)subscribe request of the service platform.
 */
public class BroadSubOrUnSubTask {
    public static class ResponseParam {
        public String mContext;
        public int mResCode;
        public String mResMsg;
    }
}
