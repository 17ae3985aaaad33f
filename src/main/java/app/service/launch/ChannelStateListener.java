package app.service.launch;

/**
 * Receives each state passed to ServiceManager.onStateChanged, after the base class has handled
 * it.
 */
public interface ChannelStateListener {
    /**
     * 信道状态变化回调
     * @param state         信道状态
     */
    void onChannelStateChange(int state);
}
