package com.yy.platform.baseservice.task;

/**
 * Stand-in (see YYServiceCore): the answer to an unbind request of the service platform.
 */
public class UnBindTask {
    public static class ResponseParam {
        public String mContext;
        public int mResCode;
        public String mResMsg;
    }
}
