package app.player.listener;

/**
 * 推拉流事件监听器
 */
@Deprecated
public interface LiveEventListener {

}
