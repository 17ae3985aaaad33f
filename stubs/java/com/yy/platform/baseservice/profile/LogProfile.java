package com.yy.platform.baseservice.profile;

/**
 * Stand-in (see YYServiceCore): where the link writes its log.
 */
public interface LogProfile {
    interface ILog {
        void outputLog(String msg);
    }

    ILog getLog();

    boolean isLogCat();

    String logPath();
}
