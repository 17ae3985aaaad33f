/*
 * Adapter for JoinChannelListener whose willJoin, onJoinSuccess, onJoinFailed and onLeave are
 * empty, so subclasses override only the events they need; origTag supplies the fixed tag string
 * to BaseChannel.
 */
package tv.athena.live.api.callback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.config2.BaseChannel;
import app.config2.ChannelInfo2;

public class AbsJoinChannelListener extends BaseChannel implements JoinChannelListener {

    @NotNull
    @Override
    public String origTag() {
        return "AbsJoinChannelListener";
    }

    @Override
    public void willJoin(@Nullable ChannelInfo2 channelInfo) {

    }

    @Override
    public void onJoinSuccess(@Nullable ChannelInfo2 channelInfo) {

    }

    @Override
    public void onJoinFailed(int errorCode, @Nullable String errorMessage) {

    }

    @Override
    public void onLeave() {

    }
}
