package tv.athena.live.streamaudience;

import app.config2.BaseChannel;

/**
 * Types declared inside an interface are implicitly public and static, so these can be used
 * without a player instance.
 */
public interface ILivePlayer {

    enum PlayState {
        /**
         * The video stopped.
         */
        Stopped,

        /**
         * The connection state.
         */
        Connecting,

        /**
         * The player is playing.
         */
        Playing,

        /**
         * The player cannot receive or display data.
         */
        PlayFail;
    }

    enum PlayOption {
        /**
         * ALL covers both audio and video; the others select one track.
         */
        ALL, Audio, Video;
    }

    interface PlayerCallback {
    }

    abstract class PlayerBase extends BaseChannel {
    }

    /**
     * Can be passed wherever a DeprecatedObserver is expected.
     */
    abstract class AbstractPlayerListener extends BaseChannel implements DeprecatedObserver {
    }

    @Deprecated
    interface DeprecatedObserver {

    }

    @Deprecated
    interface DeprecatedListener {

    }

    interface PlayerEvents {
    }

    /**
     * The older viewer event listener, kept for the deprecated add/remove overloads.
     */
    @Deprecated
    interface ViewerEventListener {
    }

}
