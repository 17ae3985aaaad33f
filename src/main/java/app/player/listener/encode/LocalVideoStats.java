package app.player.listener.encode;

/**
 * 本地视频状态
 */
public class LocalVideoStats {

}
