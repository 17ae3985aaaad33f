/*
 * Carries a join error code and message set by the caller. On invoke it resets the given YLKLive
 * to uid 0, no channel and Idle, then reports the failure.
 */
package app.env2;

import app.config2.ChannelCallback;

import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.YLKLive;

public class JoinFailureCallback implements YLKLive.HandlerAction {

    public int errorCode;
    public String errorMsg;
    public YLKLive ylkLive;

    @Override
    public void invoke(ChannelCallback callback) {
        ylkLive.uid = 0;
        ylkLive.channel = null;
        //  update to state idle.
        ylkLive.changeState(Env.State.Idle);
        callback.onJoinFailed(errorCode, errorMsg);
    }
}
