/*
 * Relays SDK log lines, with their level and tag, to an IAthThunderLogCallback and registers the
 * same callback with ThunderLog2.
 */
package app.thunder.bridge.observers;

import com.pelmezo.livesdk.IThunderLogCallback;

import app.thunder.bridge.ThunderLog2;

import tv.athena.live.thunderapi.callback.IAthThunderLogCallback;

/**
 *  Forwards Thunder SDK log output to an IAthThunderLogCallback.
 *
 */
public class ThunderLogCallbackImpl implements IThunderLogCallback {

    public IAthThunderLogCallback callback;

    public ThunderLogCallbackImpl(IAthThunderLogCallback callback) {
        this.callback = callback;
        // The constructor also hands this callback to the ThunderLog2 singleton. Reassigning the
        // public field later does not update that registration.
        ThunderLog2.INSTANCE.setCallback(callback);
    }

    @Override
    public void onThunderLogWithLevel(int level, String tag, String message) {
        if (callback != null) {
            callback.onThunderLogWithLevel(level, tag, message);
        }
    }
}
