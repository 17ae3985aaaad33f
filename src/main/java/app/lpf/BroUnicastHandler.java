/*
 * Base for handlers that receive pushed broadcast and unicast bodies for one service type.
 * LpfService calls onBroadcast and onUnicast with an Unpack already past its header, and calls
 * onServiceReady when its state is ready. The remaining callbacks do nothing and both timeouts are
 * 0.
 */
package app.lpf;

import app.svc.request.UnpackCallback;

import tv.athena.live.streambase.services.core.Unpack;

public abstract class BroUnicastHandler implements UnpackCallback {

    /**
     * Public and read through getAppId; LpfService uses it only in its log lines.
     */
    public int appId;

    @Override
    public abstract int serviceType();

    public abstract void onBroadcast(Unpack unpack, long uri);

    public abstract void onUnicast(Unpack unpack, long uri);

    public int getAppId() {
        return this.appId;
    }

    @Override
    public void onUnpack(Unpack unpack) {
    }

    public void onServiceReady() {
    }

    @Override
    public int getMinTimeout() {
        return 0;
    }

    @Override
    public int getMaxTimeout() {
        return 0;
    }
}
