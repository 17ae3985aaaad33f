/*
 * Adds live-room hooks to MvvmComponent: the view model is attached to this component after the
 * parent's onCreate and detached after its onDestroy. onAttachedToRoom and onDetachedFromRoom set
 * and clear the room reference; the other room and channel hooks do nothing by default.
 */
package tv.athena.live.base.mvvm;

import androidx.annotation.Keep;

import java.util.List;

import app.component.api.ComponentConfigurator;
import app.arch.holder.ComponentHolder;
import app.live.room.LiveRoomBase;

import tv.athena.live.base.arch.IComponentApi;

@Keep
@Deprecated
public abstract class LiveRoomComponent<API extends IComponentApi, V extends ComponentConfigurator, VM extends ComponentHolder>
        extends MvvmComponent<API, V, VM> {

    /**
     * Null until onAttachedToRoom runs, and set back to null by onDetachedFromRoom.
     */
    public LiveRoomBase liveRoom;

    @Override
    public void onCreate() {
        super.onCreate();
        // Guards against onCreateViewModel having returned null, or onCreate running before init
        // set the field.
        if (mViewModel != null) {
            mViewModel.attach(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mViewModel != null) {
            mViewModel.detach();
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    public void onAttachedToRoom(LiveRoomBase simpleRoom) {
        this.liveRoom = simpleRoom;
    }

    public void onDetachedFromRoom() {
        this.liveRoom = null;
    }

    public void onLiveRoomIdChanged(String liveRoomId) {

    }

    public void onJoinChannel(String channelId) {

    }

    public void onLeaveChannel(String channelId) {

    }

    /**
     * Default is null; subclasses may override to return a list of required component APIs.
     */
    public List<Class<? extends IComponentApi>> getForceDependenciesComponentApi() {
        return null;
    }

    @Override
    public int getInitPriority() {
        return 0;
    }
}
