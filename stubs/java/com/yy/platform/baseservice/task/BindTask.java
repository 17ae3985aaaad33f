package com.yy.platform.baseservice.task;

import java.util.Map;

/**
 * Stand-in (see YYServiceCore): the answer to a bind request of the service platform.
 */
public class BindTask {
    public static class ResponseParam {
        public String mContext;
        public int mResCode;
        public String mResMsg;
        public Map<String, String> mServerHeaders;
    }
}
