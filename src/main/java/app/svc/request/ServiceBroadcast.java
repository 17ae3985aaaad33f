package app.svc.request;

/**
 * A server push that a request API subscribes to: its service type, its max and min type and
 * the hook that receives each push (see ServiceManager.registerBroadcast).
 */
public abstract class ServiceBroadcast implements UnpackCallback {

    public abstract int maxType();

    public abstract int minType();

    @Override
    public int majorType() {
        return maxType();
    }

    @Override
    public int minorType() {
        return minType();
    }
}
